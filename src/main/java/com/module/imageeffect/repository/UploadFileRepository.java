/*
 * Uploads local files to chunk-upload endpoints in pieces of 1 MiB and reports progress as an
 * RxJava stream. uploadFile reads one file lazily, building a signed multipart body for each chunk
 * as its index is emitted, while uploadFiles reads every chunk of every file up front into a list
 * and then sends them. Both pick the endpoint from the FileType, turn each server reply into an
 * UploadFileProgressInfo, and fail the stream on the first rejected chunk. Every chunk carries the
 * same per-file timestamp and MD5, plus a signature over its sorted form fields.
 */
package com.module.imageeffect.repository;

import functions.ChunkBodyFunction;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.module.imageeffect.appconfig.Const;
import com.module.imageeffect.entity.FileType;
import com.module.imageeffect.entity.FileUploadResp;
import com.module.imageeffect.entity.ProcessState;
import com.module.imageeffect.entity.UploadFileProgressInfo;
import com.module.imageeffect.service.ApiService;
import com.module.imageeffect.util.ProjectUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.text.StringsKt;

public final class UploadFileRepository extends BaseRepository {
    private String mDeviceId = "";
    private String mProductinfo = "";
    /**
     * Seconds added to the local clock when building the request timestamp.
     */
    private long mTimeDiff = 0L;

    /**
     * The base URL always comes from Const; the three arguments fill the fields used in every
     * chunk's form and signature.
     */
    public UploadFileRepository(String strDeviceId, long timeDiff,String strProductinfo) {
        super(Const.INSTANCE.getUrl());
        this.mDeviceId = strDeviceId;
        this.mTimeDiff = timeDiff;
        this.mProductinfo = strProductinfo;

    }

    /**
     * 单文件上传（分片）
     * @param file 文件
     * @param type 类型
     * @return 进度
     */
    public final Observable<UploadFileProgressInfo> uploadFile(File file, FileType type) {
        try {
            final FileInputStream fileInputStream = new FileInputStream(file);

            // Computed once per file, so every chunk of that file shares the same timestamp and it
            // appears identically in each signature.
            final String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + mTimeDiff);
            final int chunkSize = 1024 * 1024;
            // A 2,621,440-byte file gives 2.5 chunks, rounded up to 3; an empty file gives 0, so
            // the range below emits nothing and the stream completes with no progress item.
            final int chunkCount = (int) Math.ceil((float) file.length() / chunkSize);
            // 分片在要上传的buffer
            final byte[] buffer = new byte[chunkSize];
            // 分片的队列
            final Observable<Integer> integerRange = Observable.range(0, chunkCount);
            // 分片的index
            // 多少个分片被上传
            IntRef index = new IntRef();
            Observable<UploadFileProgressInfo> rv;
            // 当前分片读取的长度
            IntRef len = new IntRef();
            // Failures while hashing the file or assembling the pipeline close the stream and
            // yield a single ERROR item instead of throwing.
            try {
                final String filemd5 = ProjectUtil.INSTANCE.getMd5(file);
                rv =
                    integerRange.map(
                        new ChunkBodyFunction(len, fileInputStream, buffer, this, timestamp,
                            filemd5, chunkSize, chunkCount, file))
                        .flatMap(
                        (chunkBody) -> {
                            // Any other FileType throws inside flatMap, which RxJava delivers as
                            // an error to the subscriber.
                            switch (type) {
                                case IMAGE:
                                case Photo:
                                    return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-image",chunkBody);
                                case AUDIO:
                                case Music:
                                case MP3:
                                    return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-audio",chunkBody);
                                case Mov:
                                case MP4:
                                    return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-video",chunkBody);
                                case TXT:
                                    return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-file",chunkBody);
                                default:
                                    throw new NoWhenBranchMatchedException();
                            }
                        })
                        .map((pr) -> {
                            // A rejected chunk ends the whole upload with the server's message, or
                            // the fallback text when the message is null or empty.
                            if (!pr.isSuccess()) {
                                throw (pr.getMessage() != null && pr.getMessage().length() > 0) ? new Exception(pr.getMessage()) : new Exception("上传失败");
                            }

                            // Counts replies in arrival order, not by chunk index. With 3 chunks
                            // the progress values are 33, 66 and 100 by integer division, and only
                            // the third is UPLOAD_COMPLETE.
                            index.element += 1;
                            String msg = pr.getMessage();
                            return new UploadFileProgressInfo(100 * index.element / chunkCount, index.element, pr.getCode(), msg, (index.element == chunkCount) ? ProcessState.UPLOAD_COMPLETE : ProcessState.UPLOADING, pr.getUrl(), new ArrayList<>());
                        }).takeUntil((pr) -> {
                            // Completes the stream right after the item that reports the last
                            // chunk.
                            return index.element == chunkCount;
                        }).map((pr) -> {
                            return pr;
                        }).doFinally(() -> {
                            // Runs on completion, error or disposal, so the stream stays open
                            // until the upload ends.
                            fileInputStream.close();
                        });

            } catch (Exception e) {
                fileInputStream.close();
                rv = Observable.just(new UploadFileProgressInfo(0, 0, -1, "", ProcessState.ERROR, "", new ArrayList<>()));
            }

            return rv;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Called by the chunk mapping function for every chunk index
    public static MultipartBody createChunkBody(IntRef len, FileInputStream fileInputStream, byte[] buffer, UploadFileRepository repository, String timestamp, String filemd5, int chunkSize, int chunkCount, File file, Integer chunkIndex) throws IOException {
        // Takes the same arguments uploadFile passes to ChunkBodyFunction, plus the emitted chunk
        // index.
        return buildChunkBody(len, fileInputStream, buffer, repository, timestamp, filemd5, chunkSize, chunkCount, file, chunkIndex);
    }

    /**
     * Does not seek by chunkIndex. It reads the next bytes of the stream, so calls must be made in
     * index order on one stream that is not read anywhere else.
     */
    private static MultipartBody buildChunkBody(IntRef len, FileInputStream fileInputStream, byte[] buffer, UploadFileRepository repository, String timestamp, String filemd5, int chunkSize, int chunkCount, File file, Integer chunkIndex) throws IOException {
        // The last chunk is usually shorter than chunkSize. Storing the count lets the request
        // body below send only the bytes that were read.
        len.element = fileInputStream.read(buffer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("deviceid", repository.mDeviceId);
        builder.addFormDataPart("timestamp", timestamp);
        builder.addFormDataPart("productinfo",repository.mProductinfo);
        builder.addFormDataPart("filemd5", filemd5);
        builder.addFormDataPart("chunksize", String.valueOf(chunkSize));
        builder.addFormDataPart("chunkindex", String.valueOf(chunkIndex.intValue()));
        builder.addFormDataPart("chunkcount", String.valueOf(chunkCount));
        Const config = Const.INSTANCE;
        // Optional user fields are sent only when non-empty, and the same check decides whether
        // they join the signature map.
        if (config.getUserId().length() > 0) {
            builder.addFormDataPart("user_id", config.getUserId());
        }

        if (config.getUserToken().length() > 0) {
            builder.addFormDataPart("usertoken", config.getUserToken());
        }

        if (config.getUserName().length() > 0) {
            builder.addFormDataPart("account", config.getUserName());
        }

        // Sorts keys in natural string order, for example account, chunkcount, chunkindex,
        // chunksize, deviceid, filemd5, productinfo, timestamp, user_id, usertoken.
        TreeMap<String, String> map = new TreeMap<>((s2, s3) -> s2.compareTo(s3));


        // These entries must match the form parts added above. datasign and file are left out of
        // the signature.
        map.put("deviceid", repository.mDeviceId);
        map.put("timestamp", timestamp);
        map.put("productinfo", repository.mProductinfo);
        map.put("filemd5", filemd5);
        map.put("chunksize", String.valueOf(chunkSize));
        map.put("chunkindex", String.valueOf(chunkIndex.intValue()));
        map.put("chunkcount", String.valueOf(chunkCount));

        if (config.getUserId().length() > 0) {
            map.put("user_id", config.getUserId());
        }

        if (config.getUserToken().length() > 0) {
            map.put("usertoken", config.getUserToken());
        }

        if (config.getUserName().length() > 0) {
            map.put("account", config.getUserName());
        }

        // 按key排序拼接参数，用于签名
        String key = "";

        for (Map.Entry<String, String> entry : map.entrySet()) {
            key =  key + entry.getKey() + "=" + entry.getValue() + "&";
        }

        ProjectUtil uti = ProjectUtil.INSTANCE;
        // getLastIndex is length minus one, so this drops the trailing '&'. For example "a=1&b=2&"
        // becomes "a=1&b=2".
        String signSource = key.substring(0, StringsKt.getLastIndex(key));
        // The signature is the MD5 of the joined string with a fixed salt appended.
        builder.addFormDataPart("datasign",uti.getMD5(signSource+"YOUR_SIGN_SALT"));
        // Wraps the shared buffer rather than the whole array, limited to the len bytes read.
        RequestBody requestBody = RequestBody.create(null, buffer, 0, len.element);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * 多文件上传
     * @param arrayList 文件列表
     * @param type 类型
     * @return 进度
     */
    public final Observable<UploadFileProgressInfo> uploadFiles(List<? extends File> arrayList, FileType type) throws IOException {
        // Holds every chunk of every file before any request is sent, so memory grows with the
        // total size of all files.
        ArrayList<MultipartBody> bodys = new ArrayList<>();

        for (File file :arrayList){
            FileInputStream fileInputStream = null;
            try{
                fileInputStream = new FileInputStream(file);
                // Each file gets its own timestamp, taken when that file is read.
                String timestamp = String.valueOf((System.currentTimeMillis() / 1000) + this.mTimeDiff);
                final int chunkSize = 1024 * 1024;
                final int chunkCount = (int) Math.ceil((float) file.length() / chunkSize);
                // 分片在要上传的buffer
                final byte[] buffer = new byte[chunkSize];

                final String filemd5 = ProjectUtil.INSTANCE.getMd5(file);

                // Chunk 0 is built inline here; its fields and signature follow the same rules as
                // buildChunkBody.
                final int len = fileInputStream.read(buffer);
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("deviceid", this.mDeviceId);
                builder.addFormDataPart("timestamp", timestamp);
                builder.addFormDataPart("productinfo",this.mProductinfo);
                builder.addFormDataPart("filemd5", filemd5);
                builder.addFormDataPart("chunksize", String.valueOf(chunkSize));
                builder.addFormDataPart("chunkindex", String.valueOf(0));
                builder.addFormDataPart("chunkcount", String.valueOf(chunkCount));
                Const config = Const.INSTANCE;
                if (config.getUserId().length() > 0) {
                    builder.addFormDataPart("user_id", config.getUserId());
                }

                if (config.getUserToken().length() > 0) {
                    builder.addFormDataPart("usertoken", config.getUserToken());
                }

                if (config.getUserName().length() > 0) {
                    builder.addFormDataPart("account", config.getUserName());
                }

                TreeMap<String, String> map = new TreeMap<>((s3, s4) -> s3.compareTo(s4));


                map.put("deviceid", this.mDeviceId);
                map.put("timestamp", timestamp);
                map.put("productinfo", this.mProductinfo);
                map.put("filemd5", filemd5);
                map.put("chunksize", String.valueOf(chunkSize));
                map.put("chunkindex", String.valueOf(0));
                map.put("chunkcount", String.valueOf(chunkCount));

                if (config.getUserId().length() > 0) {
                    map.put("user_id", config.getUserId());
                }

                if (config.getUserToken().length() > 0) {
                    map.put("usertoken", config.getUserToken());
                }

                if (config.getUserName().length() > 0) {
                    map.put("account", config.getUserName());
                }

                // 按key排序拼接参数，用于签名
                String key = "";

                for (Map.Entry<String, String> entry : map.entrySet()) {
                    key =  key + entry.getKey() + "=" + entry.getValue() + "&";
                }

                ProjectUtil uti = ProjectUtil.INSTANCE;
                String signSource = key.substring(0, StringsKt.getLastIndex(key));
                builder.addFormDataPart("datasign",uti.getMD5(signSource+"YOUR_SIGN_SALT"));
                RequestBody requestBody = RequestBody.create(null, buffer, 0, len);
                builder.addFormDataPart("file", file.getName(), requestBody);
                builder.setType(MultipartBody.FORM);
                bodys.add(builder.build());
                // The remaining chunks continue reading the same open stream, each into a fresh
                // buffer, so earlier bodies keep their own bytes.
                for (int chunkIndex = 1; chunkIndex < chunkCount; chunkIndex++) {
                    bodys.add(buildChunkBody(new IntRef(), fileInputStream, new byte[chunkSize], this, timestamp, filemd5, chunkSize, chunkCount, file, chunkIndex));
                }


            } catch (Exception e){
                // 读取失败的文件跳过
            }finally {
                if(fileInputStream != null)
                {
                    // Closing here is why every chunk of a file has to be read before leaving the
                    // loop. An IOException from close escapes the method.
                    fileInputStream.close();
                }
            }

        }

        // Progress is counted over all chunks of all files together. With two files of 2 and 1
        // chunks, the values are 33, 66 and 100.
        IntRef index = new IntRef();
        return Observable.fromIterable(bodys).
                flatMap((chunkBody) -> {
                    switch (type) {
                        case IMAGE:
                        case Photo:
                            return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-image",chunkBody);
                        case AUDIO:
                        case Music:
                        case MP3:
                            return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-audio",chunkBody);
                        case Mov:
                        case MP4:
                            return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-video",chunkBody);
                        case TXT:
                            return this.getRetrofit().create(ApiService.class).uploadImageFix("/api/v4/sub/chunk-upload/ae-file",chunkBody);
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }).map((pr) -> {
                    if (!pr.isSuccess()) {
                        throw (pr.getMessage() != null && pr.getMessage().length() > 0) ? new Exception(pr.getMessage()) : new Exception("上传失败");
                    }

                    index.element += 1;
                    String msg = pr.getMessage();
                    // If the list is empty, fromIterable emits nothing and this is never reached.
                    // Otherwise the stream ends naturally after the last reply, without a
                    // takeUntil.
                    return new UploadFileProgressInfo(100 * index.element / bodys.size(), index.element, pr.getCode(), msg, (index.element == bodys.size()) ? ProcessState.UPLOAD_COMPLETE : ProcessState.UPLOADING, pr.getUrl(), new ArrayList<>());
                }).map((pr) -> {
                    return pr;
                });
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is. The declared
        // return type only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
