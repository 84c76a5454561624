/*
 * Factory contract that builds each attachment kind for a skin, given a name and, except for
 * bounding boxes, a path.
 */
package ad.splash;

import com.esotericsoftware.spine.Skin;

public interface AttachmentLoader {
    public RegionAttachment newRegionAttachment(Skin skin, String name, String path);

    public MeshAttachment newMeshAttachment(Skin skin, String name, String path);

    public SkinnedMeshAttachment newSkinnedMeshAttachment(Skin skin, String name, String path);

    public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name);
}
