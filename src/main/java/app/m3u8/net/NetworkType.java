/*
 * Enumerates network kinds with public codes: Unknown at -1, then Wired, Wifi and Mobile at 0 to
 * 2.
 */
package app.m3u8.net;

public enum NetworkType 
{
	Unknown(-1),
	Wired(0),
	Wifi(1),
	Mobile(2),
	;
	
    public final int code;
	
    private NetworkType(int code)
    {
        this.code = code;
    }
}
