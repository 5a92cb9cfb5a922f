// Stand-in for the host's class net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One combination of a block's property values; each combination exists once. */
public final class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    final Map<Property<?>, Map<Comparable<?>, BlockState>> neighbours = new HashMap<>();

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean isAir() {
        // True only for Blocks.AIR here; Minecraft's reads the block's air flag, which also covers
        // cave and void air.
        return owner == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) value;
    }

    /** The interned state with the property set; the same instance when the value is unchanged. */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        var row = neighbours.get(property);
        if (row == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        BlockState next = row.get(value);
        if (next == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return next;
    }

    public int getLightEmission(BlockGetter world, BlockPos pos) {
        return owner.properties().lightEmission.applyAsInt(this);
    }

    /** 0 for air and blocks without occlusion, 15 otherwise. */
    public int getLightBlock(BlockGetter world, BlockPos pos) {
        // Minecraft's derives this from the shape instead: a full solid shape blocks the maximum,
        // and a block that is not solid but stops skylight gives 1.
        return isAir() || !owner.properties().canOcclude ? 0 : 15;
    }

    public VoxelShape getShape(BlockGetter world, BlockPos pos) {
        return owner.getShape(this, world, pos, CollisionContext.empty());
    }

    public VoxelShape getCollisionShape(BlockGetter world, BlockPos pos) {
        return owner.getCollisionShape(this, world, pos, CollisionContext.empty());
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return owner.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    public BlockState rotate(Rotation rotation) {
        return owner.rotate(this, rotation);
    }

    public BlockState mirror(Mirror mirror) {
        return owner.mirror(this, mirror);
    }

    /** The model variant: "name=value" pairs sorted by property name, comma-separated. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public String variant() {
        var sorted = new TreeMap<String, String>();
        values.forEach((p, v) -> sorted.put(p.getName(), ((Property) p).getName((Comparable) v)));
        return sorted.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining(","));
    }

    Map<Property<?>, Comparable<?>> values() {
        return values;
    }

    @Override
    public String toString() {
        return owner + "[" + variant() + "]";
    }
}
