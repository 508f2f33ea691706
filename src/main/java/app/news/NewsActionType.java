package app.news;

/** What a news dialog offers: a link to open with yes/no, or information only. */
public enum NewsActionType {
    Information,
    YesNoLink
}
