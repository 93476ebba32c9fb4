package net.neoforged.neoforge.client.model.data;

/** Stand-in for NeoForge's ModelData: no data. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData();

    private ModelData() {
    }
}
