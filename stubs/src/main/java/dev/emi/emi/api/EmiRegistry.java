package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for EMI's registry: keeps categories, recipes by id (a repeated id is refused) and workstations. */
public class EmiRegistry {
    /**
     * EMI's EmiRegistry is an interface; these public tables are this stub's own, and EmiApi reads
     * them directly.
     */
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final Map<ResourceLocation, EmiRecipe> recipes = new LinkedHashMap<>();
    public final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new HashMap<>();

    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    public void addRecipe(EmiRecipe recipe) {
        if (recipes.putIfAbsent(recipe.getId(), recipe) != null) {
            throw new IllegalArgumentException("Duplicate recipe id " + recipe.getId());
        }
    }

    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }
}
