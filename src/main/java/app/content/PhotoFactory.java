/*
 * Builds the content model objects (topics, categories, topic images and pixel photos) by creating
 * each one and filling it through setters, with some fields fixed per factory. The two topic
 * builders fill the Data returned by the entity's getData instead of creating one, so they need
 * that call to return a non-null object. The photo factories differ in which of vip, category,
 * time, difficulty, author and the assets flag they fix. createPixelPhoto builds its path by
 * prefixing pixel_art/, others go through FilePaths.pixelArtPath, and the rest store the path as
 * given.
 */
package app.content;

import com.ixtafen.number.draw.firebase.entity.Category;
import com.ixtafen.number.draw.firebase.entity.Data;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.ixtafen.number.draw.firebase.entity.TopicImage;

import java.util.List;

import analytics2.FilePaths;

public abstract class PhotoFactory {

    /**
     * Builds a topic marked non-local with type 0. Unlike createLocalTopic, it also stores the tag
     * on the data.
     */
    static TopicEntity createRemoteTopic(String topImg, int date, String color, String subColor,
                                         int tag, Category title, Category subTitle, List images) {
        TopicEntity entity = new TopicEntity();
        entity.setDate(date);
        entity.setLocal(false);
        entity.setType(0);
        Data data = entity.getData();
        data.setColor(color);
        data.setSubColor(subColor);
        data.setImages(images);
        data.setTitle(title);
        data.setSubTitle(subTitle);
        data.setTopImg(topImg);
        data.setTag(tag);
        return entity;
    }

    /**
     * Used by HomePhotos. Category 10 and vip 0 are fixed, and the path comes from plain
     * concatenation rather than FilePaths.
     */
    static PixelPhoto createPixelPhoto(String id, String topImg, int difficulty) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(10L);
        photo.setTime(20220101);
        photo.setPath("pixel_art/" + topImg);
        photo.setAssets(true);
        photo.setDifficulty(difficulty);
        return photo;
    }

    /**
     * Takes fourteen strings in which zhCN, zhTW and zhHK come before eng, an order that differs
     * from the setter order below. The id is fixed at 0, so categories built here can't be told
     * apart by id.
     */
    static Category createCategory(String zhCN, String zhTW, String zhHK, String eng, String koKR,
                                   String de, String es, String fr, String it, String jp,
                                   String pt, String ro, String ru, String uk) {
        Category category = new Category();
        category.setId(0);
        category.setEng(eng);
        category.setZhCN(zhCN);
        category.setZhTW(zhTW);
        category.setKoKR(koKR);
        category.setZhHK(zhHK);
        category.setDe(de);
        category.setEs(es);
        category.setFr(fr);
        category.setIt(it);
        category.setJp(jp);
        category.setPt(pt);
        category.setRo(ro);
        category.setRu(ru);
        category.setUk(uk);
        return category;
    }

    /**
     * The caller chooses vip and category. Time is fixed at 0 and no difficulty is set.
     */
    static PixelPhoto createAssetPhoto(int vip, String id, long category, String topImg) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(0);
        photo.setPath(FilePaths.pixelArtPath(topImg));
        photo.setAssets(true);
        return photo;
    }

    /**
     * Same field filling as createRemoteTopic, but marks the topic local and sets no tag.
     */
    static TopicEntity createLocalTopic(String topImg, int date, String color, String subColor,
                                         Category title, Category subTitle, List images) {
        TopicEntity entity = new TopicEntity();
        entity.setDate(date);
        entity.setLocal(true);
        entity.setType(0);
        Data data = entity.getData();
        data.setColor(color);
        data.setSubColor(subColor);
        data.setImages(images);
        data.setTitle(title);
        data.setSubTitle(subTitle);
        data.setTopImg(topImg);
        return entity;
    }

    static TopicImage createTopicImage(String id, String path) {
        TopicImage image = new TopicImage();
        image.setId(id);
        image.setPath(path);
        return image;
    }

    /**
     * Like createPixelPhoto, but with a caller-supplied time and a path built through FilePaths.
     */
    static PixelPhoto createTimedPixelPhoto(String id, String topImg, int time, int difficulty) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(10L);
        photo.setTime(time);
        photo.setPath(FilePaths.pixelArtPath(topImg));
        photo.setAssets(true);
        photo.setDifficulty(difficulty);
        return photo;
    }

    /**
     * Fixes vip at 8 and category at 11 and sets no difficulty.
     */
    static PixelPhoto createVipPhoto(String id, String topImg, int time) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(8);
        photo.setId(id);
        photo.setCategory(11L);
        photo.setTime(time);
        photo.setPath(FilePaths.pixelArtPath(topImg));
        photo.setAssets(true);
        return photo;
    }

    /**
     * Stores the path as given and leaves the assets flag unset, unlike the asset factories above.
     * Category is fixed at 0.
     */
    static PixelPhoto createAuthoredPhoto(String id, String path, int time, String author) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(0);
        photo.setId(id);
        photo.setCategory(0L);
        photo.setTime(time);
        photo.setPath(path);
        photo.setAuthor(author);
        return photo;
    }

    /**
     * The only public photo factory; every stored field comes from the caller, and neither assets
     * nor difficulty is set.
     */
    public static PixelPhoto createCachedPhoto(int vip, String id, long category, String path, int time) {
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(time);
        photo.setPath(path);
        return photo;
    }

    /**
     * Has zero length, so iterating it does nothing and it holds no element that could be changed.
     */
    public static final int[] emptyIds = {};
}
