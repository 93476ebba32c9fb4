package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.screen.RecipeScreen;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Stand-in for EMI's EmiApi: opens the recipe screen on the recipes that make or use a stack. */
public final class EmiApi {
    private static final Logger LOGGER = LoggerFactory.getLogger("emi");
    /** The registry that the plugins filled. */
    public static final EmiRegistry REGISTRY = new EmiRegistry();

    private EmiApi() {
    }

    public static void displayRecipes(EmiIngredient stack) {
        display("recipes", stack, recipe -> holds(recipe.getOutputs(), stack));
    }

    public static void displayUses(EmiIngredient stack) {
        display("uses", stack, recipe -> holds(recipe.getInputs(), stack) || holds(recipe.getCatalysts(), stack)
                || holds(REGISTRY.workstations.getOrDefault(recipe.getCategory(), List.of()), stack));
    }

    private static boolean holds(List<? extends EmiIngredient> ingredients, EmiIngredient stack) {
        return ingredients.stream().anyMatch(ingredient -> ingredient.getEmiStacks().stream().anyMatch(stack.getEmiStacks()::contains));
    }

    private static void display(String what, EmiIngredient stack, Predicate<EmiRecipe> test) {
        List<EmiRecipe> found = REGISTRY.recipes.values().stream().filter(test).toList();
        // Writing the stack's name and the matched recipe ids to the log is this stub's own
        // addition to EMI's behaviour.
        LOGGER.info("EMI {} of {}: {}", what, stack.getEmiStacks().get(0).getName().getString(),
                found.stream().map(EmiRecipe::getId).toList());
        if (!found.isEmpty()) {
            Minecraft.getInstance().setScreen(new RecipeScreen(found));
        }
    }
}
