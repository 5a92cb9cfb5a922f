/*
 * Keeps a neon block's 24-bit color, light settings and, for editable signs, pixel art with a
 * change counter. Setters update the field, mark the entity changed and call sendBlockUpdated; the
 * update packet and tag carry the full saved tag, and handleUpdateTag reloads it and on the client
 * refreshes model data, light and rendering. The same values travel with items:
 * collectImplicitComponents writes them as dyed color and custom data, applyImplicitComponents
 * reads them back, and removeComponentsFromTag drops the copies from the block tag. Block tags
 * keep art under "art", item data under "afterlight_art".
 */
package net.bririra.neon;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class NeonBlockEntity extends BlockEntity {
    /**
     * Static hook run for each block entity loaded on the client; a no-op unless replaced.
     */
    public static Consumer<NeonBlockEntity> clientLoaded = entity -> {
    };

    private int color;
    private LightSettings lighting = LightSettings.DEFAULT;
    private SignArt art;
    private int artRevision;

    public int lightReach() {
        return lighting.reach();
    }

    public int glow() {
        return lighting.glow();
    }

    public LightSettings settings() {
        // For connected blocks the joining flag is read from the block state rather than lighting,
        // so saved and item data follow the block.
        boolean join = getBlockState().getBlock() instanceof ConnectedNeonBlock
                ? ConnectedNeonBlock.isJoining(getBlockState()) : lighting.joining();
        return new LightSettings(lighting.glow(), lighting.reach(), join);
    }

    public void applySettings(LightSettings settings) {
        lighting = settings;
        setChanged();
        if (level != null) {
            // Requires a NeonBlock; LIGHT_LEVEL takes reach, or the form's catalog level when
            // reach is -1.
            var block = (NeonBlock) getBlockState().getBlock();
            var next = getBlockState().setValue(NeonBlock.LIGHT_LEVEL,
                    settings.reach() < 0 ? NeonCatalog.light(block.form) : settings.reach());
            if (block instanceof ConnectedNeonBlock) {
                next = ConnectedNeonBlock.withJoining(next, settings.joining());
            }
            // setBlock runs only when a property changed, and before the light check so the engine
            // sees the new level.
            if (next != getBlockState()) {
                level.setBlock(worldPosition, next, Block.UPDATE_ALL);
            }
            // Glow reaches rendering through model data, so the client asks for it to be rebuilt.
            if (level.isClientSide) requestModelDataUpdate();
            level.getLightEngine().checkBlock(worldPosition);
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    public ModelData getModelData() {
        return ModelData.builder().with(NeonModelData.GLOW, lighting.glow()).build();
    }

    public SignArt art() {
        return art;
    }

    public int artRevision() {
        return artRevision;
    }

    public boolean editableSign() {
        return getBlockState().getBlock() instanceof NeonBlock light && light.editableSign();
    }

    public void setArt(SignArt art) {
        if (!editableSign()) throw new IllegalStateException("Only signs have a canvas");
        // Equal art returns before the bump, so artRevision counts only real changes; it is saved
        // and sent with the update tag.
        if (Objects.equals(this.art, art)) return;
        this.art = art;
        artRevision++;
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    public void copyArtTo(ItemStack stack) {
        if (art == null) return;
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putIntArray("afterlight_art", art.pixels());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Clears art first, so a missing key, a non-sign block or an array SignArt rejects all leave
     * it null.
     */
    private void loadArt(CompoundTag tag, String key) {
        art = null;
        if (!editableSign() || !tag.contains(key, Tag.TAG_INT_ARRAY)) return;
        try {
            art = new SignArt(tag.getIntArray(key));
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        if (level != null && level.isClientSide()) clientLoaded.accept(this);
    }

    public NeonBlockEntity(BlockPos pos, BlockState state) {
        super(BririraNeon.LIGHT_ENTITY.get(), pos, state);
        // Uses a fixed color when the state's block is not a NeonBlock.
        color = state.getBlock() instanceof NeonBlock light ? light.defaultColor : 0xFFA743;
    }

    public int color() {
        return color;
    }

    public void setColor(int rgb) {
        // Out-of-range colors throw; an unchanged color skips saving and sync.
        if (rgb < 0 || rgb > 0xFFFFFF) throw new IllegalArgumentException("RGB outside 24-bit range");
        if (color == rgb) return;
        color = rgb;
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(),
                    Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("color", color);
        // Saves settings() rather than lighting, so joining matches the block state.
        tag.put(LightSettings.KEY, settings().save());
        if (art != null) tag.putIntArray("art", art.pixels());
        tag.putInt("art_revision", artRevision);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing color keeps the current value and stored colors are masked to 24 bits; a
        // missing art_revision reads 0.
        if (tag.contains("color", Tag.TAG_INT)) color = tag.getInt("color") & 0xFFFFFF;
        lighting = LightSettings.load(tag.getCompound(LightSettings.KEY));
        loadArt(tag, "art");
        artRevision = tag.getInt("art_revision");
    }

    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
        super.collectImplicitComponents(builder);
        builder.set(DataComponents.DYED_COLOR, new DyedItemColor(color, false));
        // Built fresh, so the item's custom data holds only settings and art.
        var tag = new CompoundTag();
        tag.put(LightSettings.KEY, settings().save());
        if (art != null) tag.putIntArray("afterlight_art", art.pixels());
        builder.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput input) {
        super.applyImplicitComponents(input);
        var dyed = input.get(DataComponents.DYED_COLOR);
        if (dyed != null) color = dyed.rgb() & 0xFFFFFF;
        var data = input.get(DataComponents.CUSTOM_DATA);
        // Without custom data, art and lighting stay as they were.
        if (data != null) {
            loadArt(data.copyTag(), "afterlight_art");
            lighting = LightSettings.load(data.copyTag().getCompound(LightSettings.KEY));
        }
    }

    @Override
    public void removeComponentsFromTag(CompoundTag tag) {
        super.removeComponentsFromTag(tag);
        tag.remove("color");
        tag.remove("art");
        tag.remove("art_revision");
        tag.remove(LightSettings.KEY);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the full tag, art included, when the chunk reaches a client.
        return saveWithoutMetadata(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet,
                             HolderLookup.Provider registries) {
        // Routes packet data through the same reload as the initial tag.
        handleUpdateTag(packet.getTag(), registries);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadAdditional(tag, registries);
        // Off the client only the fields reload; the client also rebuilds model data, rechecks
        // light and re-renders.
        if (level != null && level.isClientSide()) {
            requestModelDataUpdate();
            level.getLightEngine().checkBlock(worldPosition);
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(),
                    Block.UPDATE_CLIENTS);
        }
    }
}
