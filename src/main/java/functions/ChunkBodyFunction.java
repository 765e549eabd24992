/*
 * Lets an RxJava stream map each chunk index to that chunk's multipart body by calling
 * UploadFileRepository.createChunkBody. Everything but the index is fixed at construction, and the
 * same FileInputStream, buffer and IntRef go to every call, so what one chunk's call leaves in
 * them is what the next call sees.
 */
package functions;

import com.module.imageeffect.repository.UploadFileRepository;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;

import kotlin.jvm.internal.Ref.IntRef;

import okhttp3.MultipartBody;

/**
 * Maps a chunk index of UploadFileRepository.uploadFile to the multipart body of that chunk.
 */
public final class ChunkBodyFunction implements Function<Integer, MultipartBody> {
    /**
     * IntRef is a mutable int box, so a value stored by createChunkBody survives to later calls.
     */
    private final IntRef len;
    private final FileInputStream fileInputStream;
    private final byte[] buffer;
    private final UploadFileRepository repository;
    private final String timestamp;
    private final String filemd5;
    private final int chunkSize;
    private final int chunkCount;
    private final File file;

    public ChunkBodyFunction(IntRef len, FileInputStream fileInputStream, byte[] buffer, UploadFileRepository repository, String timestamp, String filemd5, int chunkSize, int chunkCount, File file) {
        this.len = len;
        this.fileInputStream = fileInputStream;
        this.buffer = buffer;
        this.repository = repository;
        this.timestamp = timestamp;
        this.filemd5 = filemd5;
        this.chunkSize = chunkSize;
        this.chunkCount = chunkCount;
        this.file = file;
    }

    @Override
    public MultipartBody apply(Integer chunkIndex) throws Exception {
        return UploadFileRepository.createChunkBody(len, fileInputStream, buffer, repository, timestamp, filemd5, chunkSize, chunkCount, file, chunkIndex);
    }
}
