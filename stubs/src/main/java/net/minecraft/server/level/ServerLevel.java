// Stand-in for the host's class net.minecraft.server.level.ServerLevel.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The server side; each block change is mirrored into its client level. */
public class ServerLevel extends Level {
    private final ClientLevel client;
    private final Connection connection = new Connection();

    public ServerLevel(ClientLevel client) {
        super(false);
        this.client = client;
    }

    public ClientLevel client() {
        return client;
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockEntity before = getBlockEntity(pos);
        if (!super.setBlock(pos, state, flags)) return false;
        // Mirrors the change straight into the client level; Minecraft sends it over the network
        // instead.
        client.setBlock(pos, state, flags);
        BlockEntity after = getBlockEntity(pos);
        BlockEntity mirrored = client.getBlockEntity(pos);
        if (after != null && after != before && mirrored != null) {
            mirrored.handleUpdateTag(after.getUpdateTag(registryAccess()), registryAccess());
        }
        return true;
    }

    @Override
    public void setBlockEntity(BlockEntity entity) {
        super.setBlockEntity(entity);
        BlockEntity mirrored = client.getBlockEntity(entity.getBlockPos());
        if (mirrored != null) mirrored.handleUpdateTag(entity.getUpdateTag(registryAccess()), registryAccess());
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        BlockEntity mirrored = client.getBlockEntity(pos);
        if (entity != null && mirrored != null && entity.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet) {
            // Delivered directly to the client copy; Minecraft queues it for players tracking the
            // chunk.
            mirrored.onDataPacket(connection, packet, registryAccess());
        }
    }
}
