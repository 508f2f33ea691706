package com.android.billingclient.api;

/**
 * A generated math problem: formula holds the formula as shown to the user, answer the expected
 * answer as a decimal string.
 */
public final class MathProblem {
    public Object formula;
    public Object answer;

    public final void setFormula(String formula) {
        this.formula = formula;
    }
}
