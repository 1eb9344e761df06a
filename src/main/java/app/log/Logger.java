/*
 * Static logging front end over Android Log. Each level method drops null input, writes to Log
 * only when the shared level allows it, and (for log, info, warn and error) also forwards to an
 * optional sink. The level and sink are global static state, so setLevel and setSink affect every
 * later call from any caller. Short aliases and the Tagged helper all route into the same tagged
 * methods. Debug mode means level at or below Log.DEBUG, and it also makes assertDebug and
 * reportError throw.
 */
package app.log;

import android.util.Log;

/**
 * 轻量级日志封装
 *
 * 用法：
 * ```java
 * Logger.debug("普通调试信息");
 * Logger.debugTagged("MyModule", "带模块的调试信息");
 * Logger.errorTaggedThrowable("MyModule", "错误信息", throwable);
 * Logger.setSink(new Logger.LogSink() {
 *     @Override public void onInfo(String tag, String msg) { ... }
 *     @Override public void onErrorThrowable(String tag, String msg, Throwable t) { ... }
 * });
 * ```
 */
public class Logger
{
    public static final String TAG = "Logger";

    /**
     * Compared against Android's priority constants, where a lower value lets more through. It
     * starts at INFO, so debug and verbose output stays off until setLevel lowers it.
     */
    public static int level = Log.INFO;

    /**
     * Null means no forwarding. When set, it receives log, info, warn and error messages whatever
     * the level, because each sink call sits outside the level check.
     */
    public static LogSink sink;

    /**
     * Every hook has an empty body, so an implementation overrides only the levels it wants.
     */
    public static abstract class LogSink
    {

        public void onInfo(String tag, String msg)
        {
        }

        public void onInfoThrowable(String tag, String msg, Throwable t)
        {
        }

        public void onLog(String tag, String msg)
        {
        }

        public void onWarn(String tag, String msg)
        {
        }

        public void onWarnThrowable(String tag, String msg, Throwable t)
        {
        }

        public void onError(String tag, String msg)
        {
        }

        public void onErrorThrowable(String tag, String msg, Throwable t)
        {
        }
    }

    public static void setSink(LogSink sink)
    {
        Logger.sink = sink;
    }

    public static void setLevel(int level)
    {
        // Takes an android.util.Log priority such as Log.DEBUG (3) or Log.WARN (5).
        Logger.level = level;
    }

    public static int getLevel()
    {
        return level;
    }


    // --------------------- 调试输出 --------------------- //

    /**
     * 调试模式下抛出 IllegalStateException
     */
    public static void assertDebug(String msg)
    {
        // Under the default INFO level this does nothing; at DEBUG or VERBOSE the message becomes
        // an IllegalStateException.
        if (isDebugEnabled())
        {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * 调用者 trace 日志
     */
    public static void logCallerTrace(String tag, int maxDepth)
    {
        try
        {
            // Throwing and catching here only captures the current stack, and element 0 is this
            // method's own frame.
            throw new Exception();
        } catch (Exception ex)
        {
            StackTraceElement[] elements = ex.getStackTrace();

            StringBuilder out = new StringBuilder();

            // Starts at 1 to skip this method's frame, and maxDepth is an exclusive bound. For
            // example, maxDepth 4 on a deep stack gives frames 1 to 3 (three lines), while
            // maxDepth 1 or less gives an empty string.
            for (int i = 1; i < Math.min(maxDepth, elements.length); i++)
            {
                StackTraceElement e = elements[i];

                if (i > 1)
                    out.append("\n");

                // Each line reads SimpleClass.method, with no package, file or line number.
                out.append(simpleClassName(e.getClassName()))
                        .append(".")
                        .append(e.getMethodName());
            }

            // Written at verbose priority, so nothing appears unless the level is Log.VERBOSE.
            verboseTagged(tag, out.toString());
        }
    }

    /**
     * 调试日志（默认 tag）
     */
    public static void debug(String msg)
    {
        debugTagged(TAG, msg);
    }

    /**
     * 判断 debug 输出是否开启
     */
    public static boolean isDebugEnabled()
    {
        return level <= Log.DEBUG;
    }

    /**
     * 调试日志（指定 tag）
     */
    public static void debugTagged(String tag, String msg)
    {
        // Null messages are dropped before the level check. Debug output goes only to Log.d and
        // never to the sink.
        if (msg == null) return;

        if (level <= Log.DEBUG)
            Log.d(tag, msg);
    }

    /**
     * 调试日志（指定 tag，附带异常）
     */
    public static void debugTaggedThrowable(String tag, String msg, Throwable t)
    {
        // Returns only when both are null, so a throwable with a null message is still logged.
        if (msg == null && t == null) return;

        if (level <= Log.DEBUG)
            Log.d(tag, msg, t);
    }

    // --------------------- 常用日志 --------------------- //

    /**
     * 一般日志（默认 tag）
     */
    public static void log(String msg)
    {
        logTagged(TAG, msg);
    }

    /**
     * 一般日志（指定 tag）
     */
    public static void logTagged(String tag, String msg)
    {
        // Log.d is used only when debug is enabled, but onLog is called at any level, so a sink
        // sees these messages under the default INFO level too.
        if (level <= Log.DEBUG)
            Log.d(tag, msg);

        if (sink != null)
            sink.onLog(tag, msg);
    }

    /**
     * 详细日志（默认 tag）
     */
    public static void verbose(String msg)
    {
        verboseTagged(TAG, msg);
    }

    /**
     * 详细日志（指定 tag）
     */
    public static void verboseTagged(String tag, String msg)
    {
        // Verbose is the lowest priority and, like debug, never reaches the sink.
        if (msg == null) return;

        if (level <= Log.VERBOSE)
            Log.v(tag, msg);
    }

    /**
     * 详细日志（指定 tag，附带异常）
     */
    public static void verboseTaggedThrowable(String tag, String msg, Throwable t)
    {
        if (msg == null && t == null) return;

        if (level <= Log.VERBOSE)
            Log.v(tag, msg, t);
    }

    // --------------------- 常规日志 --------------------- //

    /**
     * 常规日志（默认 tag）
     */
    public static void info(String msg)
    {
        infoTagged(TAG, msg);
    }

    /**
     * 常规日志（默认 tag），info 的简写
     */
    public static void i(String msg)
    {
        info(msg);
    }

    /**
     * 常规日志（指定 tag）
     */
    public static void infoTagged(String tag, String msg)
    {
        if (msg == null) return;

        // The sink call below is not gated, so a sink still receives info messages after
        // setLevel(Log.WARN) silences Log.i.
        if (level <= Log.INFO)
            Log.i(tag, msg);

        if (sink != null)
            sink.onInfo(tag, msg);
    }

    /**
     * 常规日志（指定 tag，附带异常）
     */
    public static void infoTaggedThrowable(String tag, String msg, Throwable t)
    {
        if (msg == null && t == null) return;

        if (level <= Log.INFO)
            Log.i(tag, msg, t);

        if (sink != null)
            sink.onInfoThrowable(tag, msg, t);
    }

    // --------------------- 输出警告 --------------------- //

    /**
     * 输出警告（默认 tag）
     */
    public static void warn(String msg)
    {
        warnTagged(TAG, msg);
    }

    /**
     * 输出警告（默认 tag），warn 的简写
     */
    public static void w(String msg)
    {
        warn(msg);
    }

    /**
     * 输出警告（指定 tag）
     */
    public static void warnTagged(String tag, String msg)
    {
        if (msg == null) return;

        // Same pattern as info: Log.w depends on the level, while the sink always gets onWarn.
        if (level <= Log.WARN)
            Log.w(tag, msg);

        if (sink != null)
            sink.onWarn(tag, msg);
    }

    /**
     * 输出警告（指定 tag，附带异常）
     */
    public static void warnTaggedThrowable(String tag, String msg, Throwable t)
    {
        if (msg == null && t == null) return;

        if (level <= Log.WARN)
            Log.w(tag, msg, t);

        if (sink != null)
            sink.onWarnThrowable(tag, msg, t);
    }

    // --------------------- 输出异常 --------------------- //

    /**
     * 输出异常（默认 tag）
     */
    public static void error(String msg)
    {
        errorTagged(TAG, msg);
    }

    /**
     * 输出异常（默认 tag），error 的简写
     */
    public static void e(String msg)
    {
        error(msg);
    }

    /**
     * 输出异常（指定 tag）
     */
    public static void errorTagged(String tag, String msg)
    {
        if (msg == null) return;

        // ERROR is the highest priority these methods check, so errors reach Log unless the level
        // is set above it, for example to Log.ASSERT.
        if (level <= Log.ERROR)
            Log.e(tag, msg);

        if (sink != null)
            sink.onError(tag, msg);
    }

    /**
     * 输出异常（指定 tag，附带异常）
     */
    public static void errorTaggedThrowable(String tag, String msg, Throwable t)
    {
        if (msg == null && t == null) return;

        if (level <= Log.ERROR)
            Log.e(tag, msg, t);

        // The sink gets onErrorThrowable even when msg is null, which happens when f passes a
        // throwable that has no message.
        if (sink != null)
            sink.onErrorThrowable(tag, msg, t);
    }

    /**
     * 输出异常对象（默认 tag）
     */
    public static void f(Throwable t)
    {
        // A null throwable becomes a null message plus a null throwable, which
        // errorTaggedThrowable drops. Otherwise the throwable's own message is used as the text.
        errorTaggedThrowable(TAG, t == null ? null : t.getMessage(), t);
    }

    /**
     * 输出异常对象和说明（默认 tag）
     */
    public static void e(Throwable t, String msg)
    {
        errorTaggedThrowable(TAG, msg, t);
    }

    /**
     * 输出异常对象（默认 tag），f 的别名
     */
    public static void error(Throwable t)
    {
        f(t);
    }

    /**
     * 以固定 tag 输出的日志
     */
    public static Tagged tag(String tag)
    {
        // Each call builds a fresh wrapper that only binds the tag; level and sink stay the shared
        // static ones.
        return new Tagged(tag);
    }

    /**
     * Offers only two methods: log maps to logTagged and d maps to debugTagged.
     */
    public static final class Tagged
    {
        private final String tag;

        Tagged(String tag)
        {
            this.tag = tag;
        }

        public void log(String msg)
        {
            logTagged(tag, msg);
        }

        public void d(String msg)
        {
            debugTagged(tag, msg);
        }
    }

    /**
     * 报告异常（调试模式下抛出）
     */
    public static void reportError(Throwable e)
    {
        if (e == null) return;

        // The stack trace is printed at every level, before the debug check.
        e.printStackTrace();

        // In debug mode the error is rethrown wrapped in a RuntimeException so it cannot pass
        // unnoticed. At INFO and above the method returns normally.
        if (isDebugEnabled())
            throw new RuntimeException("Error! Now in debug, we alert to you to correct it !", e);
    }

    // --------------------- 辅助方法 --------------------- //

    /**
     * 简单提取类全名中的简单名（去掉包名）
     */
    public static String simpleClassName(String name)
    {
        // Cuts after the last dot, so "a.b.Outer$Inner" gives "Outer$Inner" and a name without a
        // dot comes back unchanged. name must be non-null.
        int lastDot = name.lastIndexOf('.');
        if (lastDot < 0) return name;
        return name.substring(lastDot + 1);
    }
}
