/*
 * Page scrolling callbacks. DefaultImpls gives empty bodies for onPageScrollFinished and
 * onPageScrolled; implementers must still supply the other two.
 */
package app.ui.widget;

public interface PageChangeListener {
    void onPageScrollFinished(int position);

    void onPageScrolled(int position);

    void onPageScrollStateChanged(int state);

    void onPageSelected(int position);

    public static final class DefaultImpls {
        public static void onPageScrollFinished(PageChangeListener pageChangeListener, int position) {
        }

        public static void onPageScrolled(PageChangeListener pageChangeListener, int position) {
        }
    }
}
