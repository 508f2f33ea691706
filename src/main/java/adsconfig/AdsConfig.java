package adsconfig;

/**
 * Options of a banner load, given by the screen that hosts the banner; the defaults serve a
 * standard banner.
 */
public class AdsConfig
{
}
