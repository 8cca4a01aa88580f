package di;

import jp.melnezo.app.common.service.CCWFirebaseMessagingService;

/**
 * Injector of CCWFirebaseMessagingService that its Hilt base casts the service component to.
 */
public interface CCWFirebaseMessagingServiceInjector {
  void inject(CCWFirebaseMessagingService service);
}
