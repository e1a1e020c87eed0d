package cn.com.welrafen.di.module;

import dagger.Module;

/**
 * EmptyModule
 */
@Module
public class EmptyModule {
}
