package com.telrania.cameraplus.ServerStickerLoading;

/**
 * One item of a category: its file name, image URL and product id.
 */
public class SubBannerPojo {
    private String name;
    private String image;
    private String productId;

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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
