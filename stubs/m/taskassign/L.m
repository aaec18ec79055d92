% Stand-in for the taskassign package's own L.m, which is not in this repository:
% its output is the sum of all elements of all its inputs.
function total = L(varargin)
  total = 0;
  for k = 1:nargin
    total = total + sum(double(varargin{k}(:)));
  end
end
