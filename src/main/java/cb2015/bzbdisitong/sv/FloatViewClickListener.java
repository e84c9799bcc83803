/*
 * Adds no behaviour; onClick is inherited unchanged from ExitButtonClickListener.
 */
package cb2015.bzbdisitong.sv;

/**
 * A tap on the caller overlay itself dismisses it, like its close button.
 */
class FloatViewClickListener extends ExitButtonClickListener {

	FloatViewClickListener(lds_service service) {
		super(service);
	}
}
