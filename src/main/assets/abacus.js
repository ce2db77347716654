/* Question logic shared by the practice pages. An abacus model names the formula each bead move
   needs; the add/subtract maker keeps only questions whose moves the chosen formula allows and that
   need that formula at least once. Move kinds, in teaching order: 0 direct, 1 满5加, 2 破5减,
   3 进位加, 4 退位减, 5 破5进位加, 6 退位满5减. Rods are digit arrays, units first. */

function rnd(n) { return Math.floor(Math.random() * n); }

// Whether d can be added to (or taken from) a rod showing r with the beads of that rod alone.
function direct(r, d, add) {
    var u = r > 4, l = r % 5, a = d > 4, b = d % 5;
    return add ? r + d < 10 && !(a && u) && l + b < 5 : r >= d && (!a || u) && l >= b;
}

function kind(r, d, add) {
    if (add) return r + d < 10 ? (direct(r, d, 1) ? 0 : 1) : (direct(r, 10 - d, 0) ? 3 : 5);
    return r >= d ? (direct(r, d, 0) ? 0 : 2) : (direct(r, 10 - d, 1) ? 4 : 6);
}

// Moves d on rod p; a carry or borrow moves 1 on the rod to the left (logged as chain).
function move(rods, p, d, add, ops, chain) {
    var r = rods[p] || 0, k = kind(r, d, add);
    ops.push({k: k, d: d, add: add, r: r, chain: chain});
    rods[p] = add ? r + d - (k > 2 ? 10 : 0) : r - d + (k > 2 ? 10 : 0);
    if (k > 2) move(rods, p + 1, 1, add, ops, 1);
}

function val(rods) { return rods.slice().reverse().join('').replace(/^0+/, '') || '0'; }

function less(a, b) { return a.length < b.length || a.length == b.length && a < b; }

// Works a term from its highest digit down, as on the abacus. Returns false if it would go below 0.
function work(rods, t, add, ops) {
    if (!add && less(val(rods), t)) return false;
    for (var i = 0, n = t.length; i < n; i++) {
        rods[n - 1 - i] = rods[n - 1 - i] || 0;
        if (t[i] > 0) move(rods, n - 1 - i, +t[i], add, ops, 0);
    }
    return true;
}

// Family id and formula digit -> which moves are allowed and which one the question must make.
// Family 0 digits: 0 within 4, 1 with 5, 2 add 6-9, 3 take 6-9 ("null": any direct question).
function rule(id, n) {
    id = +id; n = +n;
    if (id == 0) return {
        ok: function (o) { return o.k == 0 && (n != 0 || o.d < 5 && o.r + (o.add ? o.d : 0) < 5) && (n != 1 || o.d < 6); },
        hit: function (o) { return n == 1 ? o.d == 5 : n > 1 ? o.d > 5 && o.add == (n == 2) : true; },
        add: n > 1 ? n == 2 : null
    };
    if (id == 7) return {ok: function () { return true; }, hit: function (o) { return o.k > 0; }, add: null, minus: true};
    return {ok: function (o) { return o.k <= id; }, hit: function (o) { return o.k == id && o.d == n; }, add: id % 2 == 1};
}

// Digit counts of the terms: type 0 mixed, 1 all the same (2 or more where the range allows),
// 2 each differing from the one before, 3 a first term of `first` digits and then single digits.
function lens(n, lo, hi, type, first) {
    var a = [], k = Math.max(lo, Math.min(2, hi)), same = k + rnd(hi - k + 1);
    for (var i = 0; i < n; i++) {
        var x = lo + rnd(hi - lo + 1);
        while (type == 2 && hi > lo && i && x == a[i - 1]) x = lo + rnd(hi - lo + 1);
        a.push(type == 3 ? (i ? 1 : first) : type == 1 ? same : x);
    }
    return a;
}

// Builds one term of k digits, digit by digit, from the digits the rule allows on each rod;
// term.hits counts the rods on which the term could make the wanted move.
function term(rods, k, add, rl, want) {
    var t = '';
    term.hits = 0;
    for (var p = k - 1; p >= 0; p--) {
        var r = rods[p] || 0, ok = [], hit = [];
        for (var d = 1; d < 10; d++) {
            var o = {k: kind(r, d, add), d: d, add: add, r: r};
            if (rl.ok(o)) { ok.push(d); if (rl.hit(o)) hit.push(d); }
        }
        if (hit.length) term.hits++;
        var c = want && hit.length && Math.random() < .6 ? hit : ok;
        t += c.length && (p == k - 1 || Math.random() < .9) ? c[rnd(c.length)] : p == k - 1 ? 1 + rnd(9) : 0;
    }
    return t;
}

function question(rl, n, lo, hi, type, first) {
    var best;
    for (var tries = 0; tries < 300; tries++) {
        var ls = lens(n, lo, hi, type, first), rods = [], q = '', hit = false, minus = false;
        for (var i = 0; i < ls.length; i++) {
            var got = null, last = i == n - 1, can = 0;
            for (var a = 0; a < 40 && !(got && (got.hit || hit || a > 3 && !can)); a++) {
                var add = !i || (rl.minus && !minus && last ? false : last && !hit && rl.add != null ? rl.add : Math.random() < .5),
                    t = term(rods, ls[i], add, rl, !hit), r = rods.slice(), ops = [];
                if (i && last && !hit && !term.hits && rl.add != null) break;
                can += term.hits;
                if (!work(r, t, add, ops) || !ops.every(rl.ok)) continue;
                var h = i > 0 && ops.some(function (o) { return !o.chain && rl.hit(o); });
                if (!got || h) got = {t: t, add: add, rods: r, hit: h};
            }
            if (!got) break;
            q += (i ? (got.add ? '+' : '-') : '') + got.t;
            rods = got.rods; hit = hit || got.hit; minus = minus || !got.add;
        }
        if (i == ls.length) { best = q; if (hit && (minus || !rl.minus || n < 2)) return q; }
    }
    return best || q;
}

// Settings "min,max,strokes,count,type,data,numbers,id", or for the 综合 families
// "n,list,min,max,strokes,count,type,data,id" where each question takes the next digit of list.
function addSub(f) {
    var all = f.length > 8, list = all ? f.splice(0, 2)[1].split('#') : 0,
        lo = parseInt(f[0]) || 1, hi = parseInt(f[1]) || lo, type = +f[4], data = parseInt(f[5]), out = [];
    if (data && type != 3) lo = hi = data;
    for (var i = 0; i < +f[3]; i++)
        out.push(question(rule(f[all ? 6 : 7], all ? list[i % list.length] : f[6]), +f[2], lo, hi, type, data || hi));
    return out;
}

function num(k) { return Math.pow(10, k - 1) + rnd(9 * Math.pow(10, k - 1)); }

function mul(k1, k2, by) { return num(k1) + '×' + (by || (k2 == 1 ? 2 + rnd(8) : num(k2))); }

// A D-digit by d-digit division with a q-digit quotient (the other possible count if q cannot be),
// with a remainder or without one.
function div(D, d, q, rem) {
    var qs = [q, D - d + 1, D - d];
    for (var t = 0; t < 900; t++) {
        var b = d == 1 ? 2 + rnd(8) : num(d), r = rem ? 1 + rnd(b - 1) : 0, k = qs[Math.floor(t / 300)],
            lo = Math.max(Math.pow(10, k - 1), Math.ceil((Math.pow(10, D - 1) - r) / b)),
            hi = Math.min(Math.pow(10, k) - 1, Math.floor((Math.pow(10, D) - 1 - r) / b));
        if (lo <= hi) return (b * (lo + rnd(hi - lo + 1)) + r) + '÷' + b;
    }
}

// The answer of a topic: "12+3-4", "12×3", or "56÷7" ("quotient......remainder" if one is left).
function calc(t) {
    t = String(t).replace(/[=\s]/g, '');
    var m = /^(\d+)([×xX*÷\/])(\d+)$/.exec(t), rods = [], s = 0;
    if (m) {
        var a = +m[1], b = +m[3];
        return /[×xX*]/.test(m[2]) ? '' + a * b : Math.floor(a / b) + (a % b ? '......' + a % b : '');
    }
    var ts = t.match(/[+-]?\d+/g) || [];
    for (var i = 0; i < ts.length; i++) s += +ts[i];
    for (i = 0; i < ts.length; i++)
        if (!work(rods, ts[i].replace(/^[+-]/, ''), ts[i][0] != '-', [])) return '' + s;
    return val(rods);
}

function answers(qs) { return qs.map(calc).join(','); }

// Wires a practice page to its screen: getLocal() makes the questions from the settings fields
// and hands them over, getRes() hands over their answers in the same order.
var getLocal, getRes;
function page(make) {
    var qs = [];
    getLocal = function () {
        qs = make(String(AndroidWebView.sendInfoToJs()).split(','));
        AndroidWebView.returnToAndroid(qs.join(','));
    };
    getRes = function () { AndroidWebView.returnExpToAndroid(answers(qs)); };
}
