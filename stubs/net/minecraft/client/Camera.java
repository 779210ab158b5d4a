// Stand-in for the game's camera: at the origin, looking along +Z (yaw 0, pitch 0).
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    public Vec3 position() { return new Vec3(0, 0, 0); }

    public float yRot() { return 0f; }

    public float xRot() { return 0f; }
}
