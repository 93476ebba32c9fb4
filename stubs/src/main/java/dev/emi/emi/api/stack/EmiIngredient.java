package dev.emi.emi.api.stack;

import java.util.List;

/** Stand-in for EMI's EmiIngredient: one or more stacks with an amount. */
public interface EmiIngredient {
    List<EmiStack> getEmiStacks();

    long getAmount();

    boolean isEmpty();
}
