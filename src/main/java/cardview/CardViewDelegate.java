package cardview;

/**
 * A card whose rounded background (CardState) and shadow padding are managed from outside the
 * view; CoroutineUtils reaches the card through CardShadowDelegate.
 */
public interface CardViewDelegate {
}
