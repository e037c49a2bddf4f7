package com.telrania.cameraplus.ServerStickerLoading;

/**
 * One sticker category from the server list: id is the refCode of its items, packageId the
 * folder name its stickers are stored under.
 */
public class StickerCategoryPojo {
    private String id;
    private String name;
    private String image;
    private String packageId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
