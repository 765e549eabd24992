/*
 * Fieldless enum compared by identity, so aliases such as IMAGE and Photo are distinct values.
 */
package com.module.imageeffect.entity

/**
 * Kind of file to upload; UploadFileRepository picks the chunk-upload path from it. IMAGE,
 * AUDIO/Music and Mov are the other names the module uses for Photo, MP3 and MP4.
 */
enum class FileType {
    Photo, MP3, MP4, TXT, IMAGE, AUDIO, Mov, Music
}
