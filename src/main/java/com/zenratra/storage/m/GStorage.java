package com.zenratra.storage.m;

/**
 * The storage type of older SDK caches; StorageBaseAgent copies a cached one into a GameStorage.
 */
public class GStorage extends GameStorage {
}
