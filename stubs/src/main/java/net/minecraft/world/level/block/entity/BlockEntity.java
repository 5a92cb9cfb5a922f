// Stand-in for the host's class net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    private boolean remove;
    private int modelDataRequests;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    public void setBlockState(BlockState state) {
        blockState = state;
    }

    public boolean isRemoved() {
        return remove;
    }

    public void setRemoved() {
        remove = true;
    }

    public void onLoad() {
    }

    /**
     * Does nothing here; Minecraft's version marks the chunk as needing a save and updates
     * comparators beside the block.
     */
    public void setChanged() {
    }

    /** Recorded: the stand-in counts the requests. */
    public void requestModelDataUpdate() {
        modelDataRequests++;
    }

    public int modelDataRequests() {
        return modelDataRequests;
    }

    public ModelData getModelData() {
        return ModelData.EMPTY;
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        // Reads only the custom data; Minecraft's also restores the components kept under the
        // tag's components key.
        loadAdditional(tag, registries);
    }

    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        var tag = new CompoundTag();
        // Writes no components into the tag, unlike Minecraft's, which encodes them after the
        // custom data.
        saveAdditional(tag, registries);
        return tag;
    }

    /** The saved data plus the type id and position. */
    public final CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        var tag = saveWithoutMetadata(registries);
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type).toString());
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        return tag;
    }

    /** Builds the entity the tag's id names and loads the tag into it; null for an unknown id. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        // An id without a namespace gives null here, where Minecraft reads it in the minecraft
        // namespace; a failing create or load throws here instead of giving null.
        String[] id = tag.getString("id").split(":", 2);
        var type = id.length < 2 ? null : BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath(id[0], id[1]));
        if (type == null) return null;
        BlockEntity entity = type.create(pos, state);
        entity.loadWithComponents(tag, registries);
        return entity;
    }

    protected void collectImplicitComponents(DataComponentMap.Builder builder) {
    }

    protected void applyImplicitComponents(DataComponentInput input) {
    }

    public void removeComponentsFromTag(CompoundTag tag) {
    }

    public final DataComponentMap collectComponents() {
        var builder = DataComponentMap.builder();
        collectImplicitComponents(builder);
        return builder.build();
    }

    public final void applyComponentsFromItemStack(ItemStack stack) {
        applyImplicitComponents(new DataComponentInput() {
            @Override
            public <T> T get(DataComponentType<T> type) {
                return stack.get(type);
            }
        });
    }

    /** Pick-block with Ctrl: the saved tag less what the components carry, then the components. */
    public void saveToItem(ItemStack stack, HolderLookup.Provider registries) {
        var tag = saveWithoutMetadata(registries);
        removeComponentsFromTag(tag);
        var components = collectComponents();
        // The trimmed tag is never put on the stack, unlike Minecraft, which stores it as the
        // block entity data component; only the collected components reach the stack.
        for (var type : components.keySet()) copy(stack, type, components);
    }

    @SuppressWarnings("unchecked")
    private static <T> void copy(ItemStack stack, DataComponentType<T> type, DataComponentMap components) {
        stack.set(type, (T) components.get(type));
    }

    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }

    public Packet getUpdatePacket() {
        return null;
    }

    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet, HolderLookup.Provider registries) {
        if (!packet.getTag().isEmpty()) loadWithComponents(packet.getTag(), registries);
    }

    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) {
        loadWithComponents(tag, registries);
    }

    protected interface DataComponentInput {
        <T> T get(DataComponentType<T> type);
    }
}
