/*
 * Runnable that reports a cookie-monitor statistic when a request to a host matching the tracked
 * cookie's domain carried a cookie header without that cookie. Both the checks and the stat read
 * CookieManager.getCookieInfo(); any exception, including one from parsing the URL, is logged
 * rather than thrown.
 */
package net.garvevia;

import android.text.TextUtils;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.CookieMonitorStat;
import anet.channel.util.ALog;
import anet.channel.util.HttpUrl;

import java.net.HttpCookie;

public final class CookieReportTask implements Runnable {
    public final String url;
    public final String cookieHeader;

    public CookieReportTask(String url, String cookie) {
        this.url = url;
        this.cookieHeader = cookie;
    }

    @Override
    public void run() {
        if(CookieManager.getCookieInfo() != null) {
            try {
                // All four must hold: the tracked name is set, its domain matches the URL host,
                // the sent header is non-empty, and it lacks name followed by "=". Example: with
                // name sid, header "a=1" is reported; header "a=1; sid=2" is not.
                if(!TextUtils.isEmpty(CookieManager.getCookieInfo().name) && HttpCookie.domainMatches(CookieManager.getCookieInfo().domain, HttpUrl.parse(this.url).host()) && !TextUtils.isEmpty(this.cookieHeader) && !this.cookieHeader.contains(CookieManager.getCookieInfo().name + "=")) {
                    CookieMonitorStat stat = new CookieMonitorStat(this.url);
                    stat.cookieName = CookieManager.getCookieInfo().name;
                    stat.cookieText = CookieManager.getCookieInfo().cookieText;
                    stat.setCookie = CookieManager.getCookieInfo().setCookie;
                    stat.missType = 1;
                    AppMonitor.getInstance().commitStat(stat);
                }
            } catch (Exception e) {
                ALog.e("anet.CookieManager", "cookieMonitorReport error.", null, e, new Object[0]);
            }

        }
    }
}
