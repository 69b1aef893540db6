// Stand-in for the host (Minecraft) interface EntityRendererProvider, written from the mod's calls.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final Map<ModelLayerLocation, Supplier<LayerDefinition>> layers;
        private final BlockRenderDispatcher blocks;

        public Context(Map<ModelLayerLocation, Supplier<LayerDefinition>> layers, BlockRenderDispatcher blocks) {
            this.layers = layers;
            this.blocks = blocks;
        }

        /** Bakes a fresh part tree from the registered layer definition. */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            // The supplier runs again on every bake in this stub, while Minecraft builds its layer
            // definitions once per resource reload.
            Supplier<LayerDefinition> definition = layers.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            return definition.get().bakeRoot();
        }

        public BlockRenderDispatcher m_234597_() {
            return blocks;
        }
    }
}
