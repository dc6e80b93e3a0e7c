package hp.ov.jovw;

// -- Debug
// Holds the flag that turns on diagnostic output.

class Debug
{
	static boolean DEBUG = false;
}
