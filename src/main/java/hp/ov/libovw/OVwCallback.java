package hp.ov.libovw;

/**
 * Receives the events registered with LibOvw.OVwAddCallback, on the library's event thread. data
 * is the OVwSymbolInfo for create and delete, the OVwSymbolUpdate for change, null otherwise.
 */
public interface OVwCallback
{
    int ovwMapClose = 1,
	ovwPause = 3,
	ovwResume = 4,
	ovwSymbolCreate = 14,
	ovwSymbolChange = 16,
	ovwSymbolDelete = 17;

    void callback(int event, OVParameter data);
}
