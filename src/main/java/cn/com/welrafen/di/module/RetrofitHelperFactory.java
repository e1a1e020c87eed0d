/*
 * Assembles the RetrofitHelper from all seven service interfaces. Each get reads every API
 * provider once, in a fixed order, and passes the results to AppModule.provideRetrofitHelper,
 * throwing NullPointerException if the module returns null. Each field holds one provider handed
 * in at creation. Nothing is cached here, so repeated get calls rebuild the helper, reusing
 * whatever API instances the providers themselves keep.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RetrofitHelperFactory implements Factory<RetrofitHelper> {
  /**
   * Used only for its provideRetrofitHelper method; the factory takes no other state from it.
   */
  private final AppModule module;

  private final Provider<MainApis> mainApisProvider;

  private final Provider<FileUploadApis> fileUploadApisProvider;

  private final Provider<RelayApis> relayApisProvider;

  private final Provider<BmobApis> bmobApisProvider;

  private final Provider<BmobTwoApis> bmobTwoApisProvider;

  private final Provider<FaceApis> faceApisProvider;

  private final Provider<TestApis> testApisProvider;

  /**
   * These asserts check only when the runtime has assertions enabled, which Android normally does
   * not. A null provider would otherwise surface later as a NullPointerException in get.
   */
  public RetrofitHelperFactory(
      AppModule module,
      Provider<MainApis> mainApisProvider,
      Provider<FileUploadApis> fileUploadApisProvider,
      Provider<RelayApis> relayApisProvider,
      Provider<BmobApis> bmobApisProvider,
      Provider<BmobTwoApis> bmobTwoApisProvider,
      Provider<FaceApis> faceApisProvider,
      Provider<TestApis> testApisProvider) {
    assert module != null;
    this.module = module;
    assert mainApisProvider != null;
    this.mainApisProvider = mainApisProvider;
    assert fileUploadApisProvider != null;
    this.fileUploadApisProvider = fileUploadApisProvider;
    assert relayApisProvider != null;
    this.relayApisProvider = relayApisProvider;
    assert bmobApisProvider != null;
    this.bmobApisProvider = bmobApisProvider;
    assert bmobTwoApisProvider != null;
    this.bmobTwoApisProvider = bmobTwoApisProvider;
    assert faceApisProvider != null;
    this.faceApisProvider = faceApisProvider;
    assert testApisProvider != null;
    this.testApisProvider = testApisProvider;
  }

  @Override public RetrofitHelper get() {
    // Arguments are evaluated left to right, so the main API provider is queried first and the
    // test API provider last. If any provider throws, the later ones are not touched and no helper
    // is built.
    return Preconditions.checkNotNull(module.provideRetrofitHelper(mainApisProvider.get(), fileUploadApisProvider.get(), relayApisProvider.get(), bmobApisProvider.get(), bmobTwoApisProvider.get(), faceApisProvider.get(), testApisProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Every provider has a distinct generic type, so passing them in the wrong order fails to
   * compile rather than wiring the wrong service.
   */
  public static Factory<RetrofitHelper> create(AppModule module, Provider<MainApis> mainApisProvider, Provider<FileUploadApis> fileUploadApisProvider, Provider<RelayApis> relayApisProvider, Provider<BmobApis> bmobApisProvider, Provider<BmobTwoApis> bmobTwoApisProvider, Provider<FaceApis> faceApisProvider, Provider<TestApis> testApisProvider) {  
    return new RetrofitHelperFactory(module, mainApisProvider, fileUploadApisProvider, relayApisProvider, bmobApisProvider, bmobTwoApisProvider, faceApisProvider, testApisProvider);
  }
}
