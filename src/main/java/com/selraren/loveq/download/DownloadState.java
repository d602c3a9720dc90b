/*
 * Task states that the service and handler assign to each ProgramItem.
 */
package com.selraren.loveq.download;

public enum DownloadState {
    Remote, Pause, Queue, Downloading, Local
}
