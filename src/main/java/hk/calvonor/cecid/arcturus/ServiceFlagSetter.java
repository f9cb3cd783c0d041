package hk.calvonor.cecid.arcturus;

class ServiceFlagSetter implements SpeechStateListener {
	final ArcturusService service;

	ServiceFlagSetter(ArcturusService service) {
		this.service = service;
	}
	/**
	 * Mirrors speech readiness into the service's listening flag on every change, true or false.
	 * Earcons can only be added to a ready engine, so they are registered again each time one
	 * becomes ready (first start and every rebuild).
	 */
	@Override
	public void onReadyChanged(boolean ready) {
		service.listening = ready;
		if (ready) {
			AlertManager.getInstance().setSpeech(service.speech);
		}
	}
}
