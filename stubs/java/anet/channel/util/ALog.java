// Stand-in for the anet networking SDK's logger (not served by any registry); only the member callers use.
package anet.channel.util;

public final class ALog {
    private ALog() {}

    public static void e(String tag, String msg, String seq, Throwable e, Object... args) {
        System.err.println(tag + ": " + msg + (e != null ? " " + e : ""));
    }
}
