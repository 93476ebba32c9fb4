package dev.emi.emi.api.stack;

import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

/** Stand-in for EMI's EmiStack: an item and an amount; two stacks of one item are equal whatever their amounts. */
public final class EmiStack implements EmiIngredient {
    public static final EmiStack EMPTY = new EmiStack(Items.AIR, 0);

    /**
     * Unlike EMI's abstract EmiStack, this holds only an item, with no fluids or data components,
     * so equals and hashCode compare the item alone.
     */
    private final Item item;
    private long amount;

    private EmiStack(Item item, long amount) {
        this.item = item;
        this.amount = amount;
    }

    public static EmiStack of(ItemLike item) {
        Item asItem = item.asItem();
        return asItem == Items.AIR ? EMPTY : new EmiStack(asItem, 1);
    }

    @Override
    public List<EmiStack> getEmiStacks() {
        return List.of(this);
    }

    @Override
    public long getAmount() {
        return amount;
    }

    public EmiStack setAmount(long amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public boolean isEmpty() {
        return item == Items.AIR || amount <= 0;
    }

    public EmiStack copy() {
        return new EmiStack(item, amount);
    }

    public ItemStack getItemStack() {
        return new ItemStack(item, (int) Math.max(1, amount));
    }

    public Component getName() {
        return new ItemStack(item).getHoverName();
    }

    public List<ClientTooltipComponent> getTooltip() {
        return List.of(ClientTooltipComponent.create(getName().getVisualOrderText()));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof EmiStack stack && stack.item == item;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(item);
    }
}
