package androidx.cardview.widget;

import cardview.CardViewDelegate;

/**
 * The link between a CardView and the code that sizes its shadow: a holds the card's background
 * (a cardview.CardState), this$0 the card, and a(left, top, right, bottom) records the shadow
 * padding in the card's shadow bounds.
 */
public final class CardView$a implements CardViewDelegate {
    public Object a;
    public final CardView this$0;

    public CardView$a(CardView card, Object background) {
        this.this$0 = card;
        this.a = background;
    }

    public void a(int left, int top, int right, int bottom) {
        this$0.mShadowBounds.set(left, top, right, bottom);
    }
}
