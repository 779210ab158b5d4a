// Stand-in for the game's entity: a position, the last tick's kept in xOld/yOld/zOld.
package net.minecraft.world.entity;

public abstract class Entity {
    public double xOld, yOld, zOld;
    private double x, y, z;

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public float getBbHeight() { return 1.8f; }

    public void setPos(double x, double y, double z) {
        xOld = this.x;
        yOld = this.y;
        zOld = this.z;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
