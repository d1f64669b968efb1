// Stand-in for the rate-prompt library's layouts (see n.java); the layout is stubs/res.
package c.f.a.a;

public final class d {
    public static final int dialog_rate_initial = evtanor.ronaldowallpapers.R.layout.dialog_rate_initial;
}
