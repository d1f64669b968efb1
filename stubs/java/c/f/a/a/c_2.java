// Stand-in for the rate-prompt library's view ids (see n.java).
package c.f.a.a;

public final class c_2 {
    public static final int tvRatePromptTitle = evtanor.ronaldowallpapers.R.id.tvRatePromptTitle;
    public static final int rbRatePromptBar = evtanor.ronaldowallpapers.R.id.rbRatePromptBar;
    public static final int ivAppIcon = evtanor.ronaldowallpapers.R.id.ivAppIcon;
}
