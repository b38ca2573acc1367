/*
 * Holds the drawable ids of 36 bundled pictures and package-private factories that build photo,
 * topic, localised title and topic image entities. Each factory creates a new entity, fills it
 * from the arguments plus fixed defaults, and returns it. A topic combines titles from
 * createCategory and images from createTopicImage inside its Data object.
 */
package com.cyroren.colour.share.constant;

import android.support.annotation.IdRes;

import com.cyroren.colour.R;
import com.cyroren.colour.firebase.entity.Category;
import com.cyroren.colour.firebase.entity.Data;
import com.cyroren.colour.firebase.entity.PixelPhoto;
import com.cyroren.colour.firebase.entity.TopicEntity;
import com.cyroren.colour.firebase.entity.TopicImage;
import com.cyroren.colour.utils.PathUtils;

import java.util.List;

public final class Constants {

    /**
     * The array is indexed from 0, so p_01 is at index 0 and p_36 at index 35.
     */
    public static final @IdRes
    int[] photoDrawableIds = new int[]{
            R.drawable.p_01, R.drawable.p_02, R.drawable.p_03, R.drawable.p_04,
            R.drawable.p_05, R.drawable.p_06, R.drawable.p_07, R.drawable.p_08,
            R.drawable.p_09, R.drawable.p_10, R.drawable.p_11, R.drawable.p_12,
            R.drawable.p_13, R.drawable.p_14, R.drawable.p_15, R.drawable.p_16,
            R.drawable.p_17, R.drawable.p_18, R.drawable.p_19, R.drawable.p_20,
            R.drawable.p_21, R.drawable.p_22, R.drawable.p_23, R.drawable.p_24,
            R.drawable.p_25, R.drawable.p_26, R.drawable.p_27, R.drawable.p_28,
            R.drawable.p_29, R.drawable.p_30, R.drawable.p_31,
            R.drawable.p_32, R.drawable.p_33, R.drawable.p_34, R.drawable.p_35,
            R.drawable.p_36
    };

    /**
     * Builds an asset photo: time is fixed at 0, assets is set true, and the path argument goes
     * through PathUtils.pixelArtPath before it is stored.
     */
    static PixelPhoto createPixelPhoto(int vip, String id, long category, String pathUri){
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(0);
        photo.setPath(PathUtils.pixelArtPath(pathUri));
        photo.setAssets(true);
        return photo;
    }

    /**
     * Unlike createPixelPhoto, this stores the path exactly as given, uses the given time, and
     * never sets assets.
     */
    static PixelPhoto createPixelPhotoWithTime(int vip, String id, long category, String pathUri, int time){
        PixelPhoto photo = new PixelPhoto();
        photo.setVip(vip);
        photo.setId(id);
        photo.setCategory(category);
        photo.setTime(time);
        photo.setPath(pathUri);
        return photo;
    }

    /**
     * Fills the Data object returned by getData, so it relies on a new TopicEntity already holding
     * one. local is set to true and type to 0.
     */
    static TopicEntity createLocalTopic(String topImg, int date, String color, String subColor, Category title, Category subTitle, List<TopicImage> images){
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

    /**
     * Same as createLocalTopic, except that local is false and the extra tag is stored in the
     * Data.
     */
    static TopicEntity createRemoteTopic(String topImg, int date, String color, String subColor,int tag, Category title, Category subTitle, List<TopicImage> images){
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
     * The arguments are positional locale texts, so callers must keep this exact order; every
     * category built here has id 0.
     */
    static Category createCategory(String zhcn, String zhtw, String zhhk, String eng, String krko,String de,String es,String fr,String it,String jp,String pt,String ro,String ru,String uk){
        Category category = new Category();
        category.setId(0);
        category.setEng(eng);
        category.setZhCN(zhcn);
        category.setZhTW(zhtw);
        category.setKoKR(krko);
        category.setZhHK(zhhk);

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

    static TopicImage createTopicImage(String id,String path){
        TopicImage topicImage = new TopicImage();
        topicImage.setId(id);
        topicImage.setPath(path);
        return topicImage;
    }
}
