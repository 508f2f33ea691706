package androidx.cardview.widget;

import cardview.CardViewDelegate;

/**
 * The link between a CardView and the code that sizes its shadow: background holds the card's
 * background (a cardview.CardState), card the card, and setShadowPadding(left, top, right, bottom)
 * records the shadow padding in the card's shadow bounds.
 */
public final class CardShadowDelegate implements CardViewDelegate {
    public Object background;
    public final CardView card;

    public CardShadowDelegate(CardView card, Object background) {
        this.card = card;
        this.background = background;
    }

    public void setShadowPadding(int left, int top, int right, int bottom) {
        card.mShadowBounds.set(left, top, right, bottom);
    }
}
