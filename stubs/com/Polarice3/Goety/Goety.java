// Stand-in for Goety's main class: only its presence is looked for.
package com.Polarice3.Goety;

public class Goety {
}
