/*
 * Loads the day's pixel-photo list, the two topic lists and per-photo bitmaps from bundled assets,
 * cache files and downloads, and returns each through RxJava observables that do file work on the
 * io scheduler and deliver on the main thread. Dates are handled as yyyyMMdd integers, and for
 * active users the photo and topic lists are filtered by a shifted date derived from App's loop
 * times rather than the calendar date. When the asset photo list is flagged as ended, photos the
 * user has no saved work for are moved to the front and re-dated. The result is persisted in
 * FilePaths.dataFile and reused on later calls. Bitmaps come from a cached encoded file if one is
 * valid, otherwise from a bundled asset copy and then a download.
 */
package com.ixtafen.number.draw.firebase;

import me.solvino.common.function.IOUtils;

import app.ads.control.NativeAdCache;

import com.ixtafen.number.draw.firebase.services.PublicDownload;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.collection.ArrayMap;

import analytics2.FilePaths;
import analytics2.NetworkState;

import com.ixtafen.number.draw.core.App;
import com.ixtafen.number.draw.database.AppDatabase;
import com.ixtafen.number.draw.database.UserWork;
import com.ixtafen.number.draw.firebase.entity.PixelPhoto;
import com.ixtafen.number.draw.firebase.entity.TopicEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import resources.ErrorReporter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import okhttp3.ResponseBody;

public abstract class NewPixelUtils {

    /**
     * For an active user, returns a shifted date: the time since getLoopUserTime, plus
     * getUserTimeDifference, added to local midnight of 2018-05-01. With a loop time three days
     * ago and no difference, the key is 20180504. Inactive users get the real date. The key is the
     * photo list's notion of today.
     */
    public static int getCurrentDateKey() {
        Calendar instance = Calendar.getInstance();
        if (App.getApp().isUserActive()) {
            try {
                Date parse = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(20180501));
                if (parse != null) {
                    // A parse failure leaves the calendar at the real current time, so the method
                    // then returns today's real key.
                    instance.setTimeInMillis(System.currentTimeMillis() - App.getApp().getLoopUserTime() + App.getApp().getUserTimeDifference() + parse.getTime());
                } else {
                    throw new NullPointerException();
                }
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Calendar months are zero-based, hence the +1; for 4 May 2018 this gives 2018*10000 +
        // 5*100 + 4 = 20180504.
        return instance.get(Calendar.YEAR) * 10000 + (instance.get(Calendar.MONTH) + 1) * 100 + instance.get(Calendar.DATE);
    }

    /**
     * Same scheme as getCurrentDateKey, but anchored at 2018-01-20, measured from
     * getLoopTopicsTime and with no time difference added; readActiveTopicsFromFile uses it to
     * filter the selected-topics list.
     */
    public static int getCurrentDateKeyOffset() {
        Calendar instance = Calendar.getInstance();
        if (App.getApp().isUserActive()) {
            try {
                Date parse = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(20180120));
                if (parse != null) {
                    instance.setTimeInMillis(System.currentTimeMillis() - App.getApp().getLoopTopicsTime() + parse.getTime());
                } else {
                    throw new NullPointerException();
                }
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        return instance.get(Calendar.YEAR) * 10000 + (instance.get(Calendar.MONTH) + 1) * 100 + instance.get(Calendar.DATE);
    }

    /**
     * True when the user's first start was today.
     */
    public static boolean isNewUserToday() {
        // Uses the real clock on both sides, not the shifted key from getCurrentDateKey.
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(App.getApp().getLoopUserTime());
        return first.get(Calendar.YEAR) * 10000 + (first.get(Calendar.MONTH) + 1) * 100 + first.get(Calendar.DATE) == getTodayKey();
    }

    public static int getTodayKey() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR) * 10000 + (instance.get(Calendar.MONTH) + 1) * 100 + instance.get(Calendar.DATE);
    }

    /**
     * Goes through Calendar so month and year boundaries roll over, e.g. 20180501 gives 20180430
     * and 20180101 gives 20171231.
     */
    private static int getPreviousDayKey(int date) throws ParseException {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date parse = format.parse(String.valueOf(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return year * 10000 + (month + 1) * 100 + day;
    }

    /**
     * Returns at once when the first asset photo is dated on or after date. Otherwise the list is
     * replaced by the persisted data file if that file parses to a non-empty list starting no
     * later than date; if not, the asset list itself is rearranged. The result is saved only when
     * it was rearranged. Read or parse errors are swallowed and fall through to the asset path.
     */
    private static void updatePixelList(int date, List<PixelPhoto> pixelPhotoList) throws ParseException {
        int count = daysBetween(pixelPhotoList.get(0).getTime(), date);
        if (count < 1) {
            return;
        }
        // Only @Expose fields are read and written, so the saved file holds just those fields of
        // each PixelPhoto.
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        File file = FilePaths.dataFile();
        if (file.exists()) {
            FileReader fis = null;
            List<PixelPhoto> list = null;
            try {
                fis = new FileReader(file);
                list = gson.fromJson(fis, new TypeToken<ArrayList<PixelPhoto>>() {}.getType());
                if (!list.isEmpty() && list.get(0).getTime() <= date) {
                    pixelPhotoList.clear();
                    pixelPhotoList.addAll(list);
                    int cachedCount = daysBetween(list.get(0).getTime(), date);
                    // The persisted list is already current for this date, so it is returned as
                    // loaded, without rearranging or saving.
                    if (cachedCount < 1) {
                        return;
                    }
                    // The number of photos moved is capped at six per elapsed day and at a
                    // twentieth of the list: 2 days over 200 photos gives min(12, 10) = 10.
                    arrangePixelPhotos(pixelPhotoList, limitCount(cachedCount, pixelPhotoList.size() / 20), date);
                    saveCachedPixelList(pixelPhotoList, gson);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(fis);
            }
        }
        arrangePixelPhotos(pixelPhotoList, limitCount(count, pixelPhotoList.size() / 20), date);
        saveCachedPixelList(pixelPhotoList, gson);
    }

    /**
     * The JSON goes to the backup file first, so dataFile is deleted only after the new contents
     * are fully written. An IOException discards the backup.
     */
    private static void saveCachedPixelList(List<PixelPhoto> pixelPhotoList, final Gson gson) {
        File temp = FilePaths.dataBakFile();
        File dataFile = FilePaths.dataFile();
        try {
            temp.delete();
            IOUtils.writeString(temp, gson.toJson(pixelPhotoList));
            if (dataFile.exists()) {
                dataFile.delete();
            }
            IOUtils.moveFile(temp, dataFile);
        } catch (IOException e) {
            temp.delete();
        }
    }

    /**
     * Keys are UserWork.name; when two rows share a name, the later row from queryAll wins.
     */
    private static Map<String, UserWork> getUserWorkMap() {
        List<UserWork> works = AppDatabase.getInstance().userWorkDao().queryAll();
        Map<String, UserWork> workMap = new ArrayMap<>(works.size());
        for (UserWork work : works) {
            workMap.put(work.name, work);
        }
        return workMap;
    }

    /**
     * Walks the list from the end and moves up to count photos that have no saved work to the
     * front, dating them the day before date. The first six moved photos are then dated date
     * itself. Moved photos keep their relative order, because each is inserted at index 0 of
     * newList while iterating backwards. Removing index i is harmless because the loop only moves
     * towards lower indexes.
     */
    private static void arrangePixelPhotos(List<PixelPhoto> pixelPhotoList, int count, int date) throws ParseException {
        List<PixelPhoto> newList = new ArrayList<>();
        Map<String, UserWork> old = getUserWorkMap();
        int previousDay = getPreviousDayKey(date);
        int began = 0;
        for (int i = pixelPhotoList.size() - 1; newList.size() < count && i >= 0; --i) {
            PixelPhoto photo = pixelPhotoList.get(i);
            // getId is checked against the work map keyed by name, so photos the user already has
            // work for stay where they are.
            if (!old.containsKey(photo.getId())) {
                // began counts consecutive moved photos with a non-zero vip. The third in a run is
                // forced to 0 unless it was 8, which always becomes 4. Inputs 1,1,1 therefore come
                // out as 1,1,0, and the count restarts.
                if (photo.getVip() == 8) {
                    photo.setVip(4);
                } else if (began >= 2) {
                    photo.setVip(0);
                }
                began = photo.getVip() == 0 ? 0 : began + 1;
                photo.setTime(previousDay);
                newList.add(0, photo);
                pixelPhotoList.remove(i);
            }
        }
        for (int i = 0; i < 6; i++) {
            if (i >= newList.size()) {
                break;
            }
            newList.get(i).setTime(date);
        }
        Log.d("NewPixelUtils", "NewSize: " + newList.size());
        pixelPhotoList.addAll(0, newList);
    }

    /**
     * Counts whole days from smallDate to bigDate, rounded so a daylight-saving change loses no
     * day, and never negative. 20180430 to 20180501 gives 1; reversed arguments give 0.
     */
    private static int daysBetween(int smallDate, int bigDate) throws ParseException {
        // Dividing by a day in milliseconds and rounding means a 23- or 25-hour span across a
        // clock change still counts as one day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date bigDateParse = sdf.parse(String.valueOf(bigDate));
        Date smallDateParse = sdf.parse(String.valueOf(smallDate));
        long between_days = Math.round((bigDateParse.getTime() - smallDateParse.getTime()) / (1000.0 * 3600 * 24));
        return Math.max((int) between_days, 0);
    }

    /**
     * Allows six photos per elapsed day, never more than originalCount; originalCount is 0 for
     * lists under 20 items, and then nothing is moved.
     */
    private static int limitCount(int dayCount, int originalCount) {
        return Math.min(dayCount * 6, originalCount);
    }

    /**
     * Drops entries dated before 20180501. The method is synchronized on the class, as is
     * removeOutdatedTopics, so the two never run at the same time.
     */
    private static synchronized void removeOutdatedPhotos(List<PixelPhoto> pixelPhotoList) {
        for (Iterator<PixelPhoto> iterator = pixelPhotoList.iterator(); iterator.hasNext(); ) {
            PixelPhoto photo = iterator.next();
            if (photo.getTime() < 20180501) {
                iterator.remove();
            }
        }
    }

    /**
     * 读取本地pixer资源
     */
    private static List<PixelPhoto> loadAssetPixelList(Context context) throws IOException {
        // Parses assets/list.json as UTF-8 with a plain Gson, so all fields are read, unlike the
        // @Expose-only Gson used for the data file.
        InputStream is = context.getAssets().open("list.json");
        InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
        List<PixelPhoto> pixelPhotoList = new Gson().fromJson(reader, new TypeToken<List<PixelPhoto>>() {}.getType());
        IOUtils.closeQuietly(reader);
        return pixelPhotoList;
    }

    /**
     * Copies cacheDir/<fileName>.png to the user bitmap path, or else the .png.self copy to the
     * user self path, preferring the plain file. Returns false when neither exists or the copy
     * throws an IOException.
     */
    public static boolean restoreCachedPixel(String fileName) {
        File pngFile = new File(FilePaths.cacheDir, fileName + ".png");
        File pngSelfFile = new File(FilePaths.cacheDir, fileName + ".png.self");
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            if (pngFile.exists()) {
                inputStream = new FileInputStream(pngFile);
                FileChannel src = inputStream.getChannel();
                File bitmapFile = new File(FilePaths.userBitmapPath(fileName));
                bitmapFile.createNewFile();
                outputStream = new FileOutputStream(bitmapFile);
                FileChannel dst = outputStream.getChannel();
                // transferFrom copies the whole source, from position 0 for src.size() bytes, into
                // the new file.
                dst.transferFrom(src, 0, src.size());
                IOUtils.closeAll(src, dst);
            } else if (pngSelfFile.exists()) {
                inputStream = new FileInputStream(pngSelfFile);
                FileChannel src = inputStream.getChannel();
                File bitmapFile = new File(FilePaths.userBitmapSelfPath(fileName));
                bitmapFile.createNewFile();
                outputStream = new FileOutputStream(bitmapFile);
                FileChannel dst = outputStream.getChannel();
                dst.transferFrom(src, 0, src.size());
                IOUtils.closeAll(src, dst);
            } else {
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeAll(inputStream, outputStream);
        }
    }

    public static boolean isCacheExpired() {
        // 604800000 ms is seven days measured from getLoopUserTime.
        return System.currentTimeMillis() - App.getApp().getLoopUserTime() > 604800000L;
    }

    private static boolean isCacheFresh(Context context, String fileName) {
        // Online, a cached file counts as fresh for two hours (7200000 ms); offline the limit is
        // Long.MAX_VALUE, so any existing cache file is used. Math.abs also treats a modification
        // time that far in the future as stale.
        long time = NetworkState.isAvailable(context) ? 7200000 : Long.MAX_VALUE;
        File file = new File(context.getCacheDir(), fileName);
        return file.exists() &&
                Math.abs(System.currentTimeMillis() - file.lastModified()) < time &&
                file.length() > 12;
    }

    private static boolean isPixelCacheValid(String path) {
        File file = new File(FilePaths.cacheSelfPath(path));
        // The file must exist and be longer than 12 bytes.
        return file.exists() && file.length() > 12;
    }

    private static Bitmap decodeBitmap(String path) throws IOException {
        return NativeAdCache.loadBitmap(path);
    }

    /**
     * Deletes and recreates the target file before writing. A null decode removes the file and
     * throws, which turns into onError inside downloadBitmapObservable's map.
     */
    private static Bitmap saveBitmapFile(File file, byte[] response) throws IOException {
        file.delete();
        file.createNewFile();
        Bitmap bitmap = writeDecodedBitmap(response, file);
        if (bitmap != null) {
            return bitmap;
        } else {
            file.delete();
            throw new NullPointerException("The bitmap is null");
        }
    }

    // Stores an encoded copy in the file and decodes the original bytes
    private static Bitmap writeDecodedBitmap(byte[] response, File file) {
        // Writing the encoded copy can fail (the error is reported) without stopping the decode.
        // The bitmap is always decoded from the original response bytes, not from what was
        // written.
        FileOutputStream fos = null;
        try {
            byte[] encoded = App.getApp().encodeBytes(response);
            fos = new FileOutputStream(file);
            fos.write(encoded);
            fos.flush();
        } catch (Exception e) {
            ErrorReporter.report(e);
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return BitmapFactory.decodeByteArray(response, 0, response.length);
    }

    /**
     * When the cached bytes fail with a padding or block-size error, the file is deleted before
     * the exception is rethrown. The next loadPixelObservable then finds no valid cache and takes
     * the asset/download path.
     */
    private static Bitmap loadEncryptedBitmap(String path) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        File file = new File(FilePaths.cacheSelfPath(path));
        try {
            return PixelBitmaps.decryptBitmap(file);
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            file.delete();
            throw e;
        }
    }

    private static List<PixelPhoto> loadPixelListFile() throws IOException {
        return loadPixelPhotoList(new File(FilePaths.cacheDir, "list_x002.json"));
    }

    private static List<TopicEntity> readCachedTopics(File file) throws FileNotFoundException {
        return readFilteredTopics(file);
    }

    /**
     * Streams the response body into the file, then parses that file with readFilteredTopics. Both
     * streams are closed whether or not parsing succeeds.
     */
    private static List<TopicEntity> downloadTopics(File file, ResponseBody response) throws IOException {
        file.createNewFile();
        InputStream stream = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            stream = response.byteStream();
            PublicDownload.inputStreamToOutputStream(stream, out);
            return readFilteredTopics(file);
        } finally {
            IOUtils.closeAll(stream, out);
        }
    }

    private static List<TopicEntity> readSelectedTopics(File file) throws FileNotFoundException {
        return readActiveTopicsFromFile(file);
    }

    /**
     * Same as downloadTopics, but the saved file is parsed by readActiveTopicsFromFile.
     */
    private static List<TopicEntity> downloadSelectedTopics(File file, ResponseBody response) throws IOException {
        file.createNewFile();
        InputStream stream = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            stream = response.byteStream();
            PublicDownload.inputStreamToOutputStream(stream, out);
            return readActiveTopicsFromFile(file);
        } finally {
            IOUtils.closeAll(stream, out);
        }
    }

    /**
     * Copies the bundled asset for path into the cacheSelfPath file and emits the bitmap decoded
     * from that file. A missing asset or an IOException completes without emitting, so the concat
     * in loadPixelObservable moves on to the download. The crypto exceptions propagate and reach
     * the emitter as onError.
     */
    private static void copyAssetPixel(String path, ObservableEmitter<Bitmap> emitter) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        InputStream inputStream = null;
        try {
            inputStream = App.getApp().getAssets().open(FilePaths.cachePath(path));
            File file = new File(FilePaths.cacheSelfPath(path));
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            copyStreamToFile(inputStream, file);
            emitter.onNext(PixelBitmaps.decodeBitmapFile(file));
        } catch (Resources.NotFoundException | IOException e) {
            emitter.onComplete();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    public static Observable<Bitmap> fromAssetCopy(String path) {
        // Observable.create defers the copy until subscription, so nothing touches the disk when
        // the observable is built.
        return Observable.create(emitter -> copyAssetPixel(path, emitter));
    }

    /**
     * When given a subList view, as readFilteredTopics does, the removals also apply to the
     * backing list.
     */
    private static synchronized void removeOutdatedTopics(List<TopicEntity> topics) {
        for (Iterator<TopicEntity> iterator = topics.iterator(); iterator.hasNext(); ) {
            TopicEntity topicEntity = iterator.next();
            if (topicEntity.getDate() < 20180501) {
                iterator.remove();
            }
        }
    }

    private static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        // The buffer is sized from available(), and the bytes returned by that single read are
        // written.
        byte[] buffer = new byte[inputStream.available()];
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(buffer, 0, inputStream.read(buffer));
            fos.flush();
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Builds the photo list. It loads the asset list, drops outdated entries and skips leading
     * entries dated after the shifted today key or dated 0. With today 20180503 and times
     * 20180505, 0, 20180503, pos is 2. The asset list is rearranged only when its first entry is
     * flagged as ended and no entry had to be skipped.
     */
    private static List<PixelPhoto> loadPixelPhotoList(File file) throws IOException {
        List<PixelPhoto> pixelPhotoList = loadAssetPixelList(App.getApp());
        removeOutdatedPhotos(pixelPhotoList);
        int todayKey = getCurrentDateKey();
        boolean needUpdate = false;
        // Only the first entry's isEnd flag decides whether the list may be rearranged.
        if (!pixelPhotoList.isEmpty() && pixelPhotoList.get(0).isEnd()) needUpdate = true;
        int pos = 0;
        List<PixelPhoto> photoList;
        for (; pos < pixelPhotoList.size(); ++pos) {
            PixelPhoto photo = pixelPhotoList.get(pos);
            if (todayKey >= photo.getTime() && photo.getTime() != 0) {
                break;
            }
        }
        if (pos == 0 && needUpdate) {
            // updatePixelList clears, removes and inserts entries, so it works on a copy rather
            // than on the parsed list. A ParseException leaves the copy in its loaded order.
            photoList = new ArrayList<>(pixelPhotoList);
            try {
                updatePixelList(todayKey, photoList);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // The subList is a view, so the null removal below also changes pixelPhotoList.
            photoList = pixelPhotoList.subList(pos, pixelPhotoList.size());
        }
        for (Iterator<PixelPhoto> iterator = photoList.iterator(); iterator.hasNext(); ) {
            PixelPhoto pixelPhoto = iterator.next();
            if (pixelPhoto == null) {
                iterator.remove();
            }
        }
        return photoList;
    }

    private static Observable<List<PixelPhoto>> loadDefaultPixelList() {
        // fromCallable defers reading the assets and the data file until subscription.
        return Observable.fromCallable(NewPixelUtils::loadPixelListFile);
    }

    public static Observable<Bitmap> loadBitmapObservable(String path) {
        return Observable.fromCallable(() -> decodeBitmap(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Bitmap> downloadBitmapObservable(String path, String url) {
        final File file = new File(FilePaths.cacheSelfPath(path));
        // The cache file is fixed when the observable is built. Each downloaded byte array is
        // saved and decoded by saveBitmapFile. No schedulers are set here, so callers choose them,
        // as loadPixelObservable does.
        return PublicDownload.downloadData(url)
                .map(bytes -> saveBitmapFile(file, bytes));
    }

    public static Observable<Bitmap> loadPixelObservable(String path, String url) {
        if (isPixelCacheValid(path)) {
            return Observable.fromCallable(() -> loadEncryptedBitmap(path))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // concat subscribes to the download only after the asset copy completes, so the
            // network is used only when the asset is missing or unreadable.
            return Observable.concat(
                    fromAssetCopy(path),
                    downloadBitmapObservable(path, url)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }

    public static Observable<List<PixelPhoto>> loadPixelListObservable() {
        return loadDefaultPixelList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<List<TopicEntity>> loadTopics(Context context) {
        // The cached list_topic.json is used while isCacheFresh holds; otherwise it is downloaded
        // again.
        if (isCacheFresh(context, "list_topic.json")) {
            return loadCachedTopicsObservable();
        } else {
            return downloadTopicsObservable();
        }
    }

    /**
     * Skips leading topics dated after today's real key or dated 0, then drops topics dated before
     * 20180501 from that tail. This variant uses the real calendar, unlike
     * readActiveTopicsFromFile.
     */
    private static List<TopicEntity> readFilteredTopics(File file) throws FileNotFoundException {
        FileReader fis = new FileReader(file);
        List<TopicEntity> list;
        try {
            list = new Gson().fromJson(fis, new TypeToken<List<TopicEntity>>() {}.getType());
        } finally {
            IOUtils.closeQuietly(fis);
        }
        int todayKey = getTodayKey();
        int pos = 0;
        for (; pos < list.size(); ++pos) {
            TopicEntity topicEntity = list.get(pos);
            if (todayKey >= topicEntity.getDate() && topicEntity.getDate() != 0) {
                break;
            }
        }
        List<TopicEntity> topics = list.subList(pos, list.size());
        removeOutdatedTopics(topics);
        return topics;
    }

    private static Observable<List<TopicEntity>> loadCachedTopicsObservable() {
        File file = new File(FilePaths.cacheDir, "list_topic.json");
        return Observable.fromCallable(() -> readCachedTopics(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<List<TopicEntity>> downloadTopicsObservable() {
        File file = new File(FilePaths.cacheDir, "list_topic.json");
        // The cache is deleted when this method runs, not when the observable is subscribed. If
        // the download then fails, no file is left, and the next isCacheFresh returns false.
        file.delete();
        return PublicDownload.downloadDataStream("list/list_topic.json")
                .map(response -> NewPixelUtils.downloadTopics(file, response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Skips leading topics dated after the shifted key from getCurrentDateKeyOffset or dated 0.
     * Unlike readFilteredTopics, it does not drop topics dated before 20180501.
     */
    private static List<TopicEntity> readActiveTopicsFromFile(File file) throws FileNotFoundException {
        FileReader fis = new FileReader(file);
        List<TopicEntity> topicList;
        try {
            topicList = new Gson().fromJson(fis, new TypeToken<List<TopicEntity>>() {}.getType());
        } finally {
            IOUtils.closeQuietly(fis);
        }
        int todayKey = getCurrentDateKeyOffset();
        int pos = 0;
        for (; pos < topicList.size(); ++pos) {
            TopicEntity topicEntity = topicList.get(pos);
            if (todayKey >= topicEntity.getDate() && topicEntity.getDate() != 0) {
                break;
            }
        }
        return topicList.subList(pos, topicList.size());
    }

    public static Observable<List<TopicEntity>> loadSelectedTopics(Context context) {
        // Same freshness rule as loadTopics, applied to list_topic_selected.json.
        if (isCacheFresh(context, "list_topic_selected.json")) {
            return loadSelectedTopicsCache();
        } else {
            return fetchSelectedTopics();
        }
    }

    private static Observable<List<TopicEntity>> loadSelectedTopicsCache() {
        File file = new File(FilePaths.cacheDir, "list_topic_selected.json");
        return Observable.fromCallable(() -> readSelectedTopics(file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<List<TopicEntity>> fetchSelectedTopics() {
        File file = new File(FilePaths.cacheDir, "list_topic_selected.json");
        // Deleted when this method runs, for the same reason as in downloadTopicsObservable.
        file.delete();
        return PublicDownload.downloadDataStream("list/list_topic_selected.json")
                .map(response -> NewPixelUtils.downloadSelectedTopics(file, response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
