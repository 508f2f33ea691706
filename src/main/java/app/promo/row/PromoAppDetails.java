package app.promo.row;

/** What a promo row shows about one app. */
public final class PromoAppDetails {
    public int icon;
    public String title;
    public String description;
    public double rating;
    public String downloads;
    public String packageName;
}
