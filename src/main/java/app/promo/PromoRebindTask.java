/*
 * Runnable that rebinds a PromoViewHolder, reading the holder's promo and activity when it runs
 * rather than when it is created.
 */
package app.promo;

public final class PromoRebindTask implements Runnable {
    public final PromoViewHolder holder;

    public PromoRebindTask(PromoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        final PromoViewHolder promoViewHolder = this.holder;
        promoViewHolder.bindPromo(promoViewHolder.promo, promoViewHolder.activity);
    }
}
