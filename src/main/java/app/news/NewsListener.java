package app.news;

/** The screen that shows news dialogs; NewsNotifier is given it as its listener. */
public interface NewsListener {
}
