/*
 * Holds a single shared Symbol constant named RESUME_TOKEN.
 */
package app.coroutines;

import symbols.Symbol;

public final class ResumeTokens {
    public static final Symbol resumeToken = new Symbol("RESUME_TOKEN", 1);
}
