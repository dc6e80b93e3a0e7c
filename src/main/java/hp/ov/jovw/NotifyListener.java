package hp.ov.jovw;

// -- NotifyListener
// Receives the map changes on one submap.

interface NotifyListener
{
	void submapEventOccured(NotifyEvent ev);
}
