/*
 * Names the four attachment kinds that AttachmentLoader can create.
 */
package ad.splash;

public enum AttachmentType {
    region,
    boundingbox,
    mesh,
    skinnedmesh
}
