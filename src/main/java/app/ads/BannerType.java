package app.ads;

/**
 * Shape of a banner slot: the standard strip or the tall wide skyscraper.
 */
public enum BannerType {
    BANNER,
    WIDE_SKYSCRAPER
}
