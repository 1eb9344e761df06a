// Stand-in for the anet networking SDK's statistics sink (not served by any registry); keeps committed stats in memory.
package anet.channel.appmonitor;

import java.util.ArrayList;
import java.util.List;

public final class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();
    private final List<Object> stats = new ArrayList<>();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void commitStat(Object stat) {
        stats.add(stat);
    }
}
