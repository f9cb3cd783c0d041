package hk.calvonor.cecid.arcturus;

class ServiceFlagSetter implements SpeechStateListener {
	final ArcturusService service;

	ServiceFlagSetter(ArcturusService service) {
		this.service = service;
	}
	/**
	 * Mirrors speech readiness into the service's listening flag on every change, true or false.
	 */
	@Override
	public void onReadyChanged(boolean ready) {
		service.listening = ready;
	}
}
