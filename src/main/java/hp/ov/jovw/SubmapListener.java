package hp.ov.jovw;

// -- SubmapListener
// Told when a submap is picked to be shown, with the symbol whose child submap it is.

interface SubmapListener
{
	void showSubmap(int submapId, Symbol locationCursor);
}
